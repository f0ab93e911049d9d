# Stand-in for the lottery web sites, for tests and tries: The Pick draws; the program removes the hyphens.
Draw Date - Day - Draw Number - Winning Numbers
03/16/24 - Saturday - Draw #901 - 44 11 19 27 35 3
03/13/24 - Wednesday - Draw #900 - 1 2 3 4 5 6
