/*
 * Integer ids for the backup rules, data extraction rules, file paths and network security config
 * XML resources.
 */
package com.brabemex.valmevik;

public final class R$xml {
    public static final int backup_rules = 2132148224;
    public static final int data_extraction_rules = 2132148226;
    public static final int file_paths = 2132148227;
    public static final int network_security_config = 2132148230;

    private R$xml() {
    }
}
