# Stand-in for the lottery web sites, for tests and tries: Fantasy Five draws; the program removes the hyphens.
Draw Date - Day - Draw Number - Winning Numbers
03/16/24 - Saturday - Draw #1234 - 35 11 19 27 3
03/15/24 - Friday - Draw #1233 - 1 2 3 4 41
03/14/24 - Thursday - Draw #1232 - 5 10 15 20 25
