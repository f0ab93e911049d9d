# Stand-in for the lottery web sites, for tests and tries: Lotto draws.
DrawDate,Ball 1,Ball 2,Ball 3,Ball 4,Ball 5,Ball 6,Bonus Ball
16 Mar 2024,3,11,19,27,35,44,21
13 Mar 2024,6,1,40,22,17,9,33
09 Mar 2024,2,8,14,28,36,47,5
16 Sep 2023,2,9,18,25,33,41,12
