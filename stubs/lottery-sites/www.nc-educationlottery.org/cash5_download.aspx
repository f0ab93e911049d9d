# Stand-in for the lottery web sites, for tests and tries: Carolina Cash Five draws.
"Date","Number 1","Number 2","Number 3","Number 4","Number 5"
"03/16/2024","35","11","19","27","3"
"03/15/2024","1","2","3","4","39"
