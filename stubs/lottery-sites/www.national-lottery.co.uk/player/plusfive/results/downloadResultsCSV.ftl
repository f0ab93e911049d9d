# Stand-in for the lottery web sites, for tests and tries: Plus 5 draws.
DrawDate,Ball 1,Ball 2,Ball 3,Ball 4,Ball 5,Ball 6,Bonus Ball
17 Mar 2024,4,10,20,30,40,49,1
15 Mar 2024,5,12,18,26,34,41,7
14 Mar 2024,13,2,24,31,38,46,8
