# Stand-in for the lottery web sites, for tests and tries: Pick Three draws; the program removes the hyphens.
Draw Date - Day - Draw Number - Winning Numbers
03/16/24 - Saturday - Draw #5678 - 3 0 3
03/15/24 - Friday - Draw #5677 - 9 8 7
03/14/24 - Thursday - Draw #5676 - 0 0 0
