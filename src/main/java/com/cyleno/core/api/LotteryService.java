package com.cyleno.core.api;

/**
 * A service registered in the default Lookup that is started when a lottery is opened and
 * stopped when the program ends.
 */
public interface LotteryService {

    void initialize();

    void terminate();
}
