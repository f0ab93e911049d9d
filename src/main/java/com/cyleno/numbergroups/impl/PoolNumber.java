package com.cyleno.numbergroups.impl;

/**
 * A number of one pool of a lottery.
 */
final class PoolNumber {
	private final String poolId;
	private final int number;

	PoolNumber(String poolId, int number) {
		this.poolId = poolId;
		this.number = number;
	}

	String getPoolId() {
		return poolId;
	}

	int getNumber() {
		return number;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PoolNumber && number == ((PoolNumber) o).number && poolId.equals(((PoolNumber) o).poolId);
	}

	@Override
	public int hashCode() {
		return poolId.hashCode() * 31 + number;
	}

	/** The number, as the table shows it. */
	@Override
	public String toString() {
		return String.valueOf(number);
	}
}
