# Stand-in for the lottery web sites, for tests and tries: Thunderball draws.
DrawDate,Ball 1,Ball 2,Ball 3,Ball 4,Ball 5,Thunderball
16 Mar 2024,5,13,21,29,37,14
15 Mar 2024,39,2,12,22,32,1
13 Mar 2024,1,3,5,7,9,5
