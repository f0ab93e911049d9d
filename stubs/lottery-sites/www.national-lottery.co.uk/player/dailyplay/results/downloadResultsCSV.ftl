# Stand-in for the lottery web sites, for tests and tries: Daily Play draws.
DrawDate,Ball 1,Ball 2,Ball 3,Ball 4,Ball 5,Ball 6,Ball 7
16 Mar 2024,1,4,7,10,13,16,27
15 Mar 2024,26,2,5,8,11,14,17
14 Mar 2024,3,6,9,12,15,18,21
