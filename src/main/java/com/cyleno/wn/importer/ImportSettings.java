package com.cyleno.wn.importer;

/**
 * The choices made in the import wizard.
 */
class ImportSettings {
	private final FieldMapping fieldMapping = new FieldMapping();
	private String fullDatePattern;

	FieldMapping getFieldMapping() {
		return fieldMapping;
	}

	/** The SimpleDateFormat pattern of the full date column, or null. */
	String getFullDatePattern() {
		return fullDatePattern;
	}

	void setFullDatePattern(String pattern) {
		this.fullDatePattern = pattern;
	}
}
