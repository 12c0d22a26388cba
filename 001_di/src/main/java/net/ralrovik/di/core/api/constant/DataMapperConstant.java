/*
 * Property-key strings, each naming a setting rather than holding one; any class implementing
 * DataProcessorConstant can use them unqualified, since that interface extends this one.
 */
package net.ralrovik.di.core.api.constant;

/**
 * The Interface DataMapperConstant.
 */
public interface DataMapperConstant {
	
	/**
	 * Unlike the other keys here, this value sits directly under net.ralrovik, not
	 * net.ralrovik.di, so it must be matched verbatim.
	 */
	public static final String DEFAULT_PATID_GEN = "net.ralrovik.default.patidlogic";
	
	public static final String LOOKUP_READER = "net.ralrovik.di.lookup.reader";
	
	/** The Constant PATID_THRESHOLD. */
	public static final String PATID_THRESHOLD = "net.ralrovik.di.patid.threshold";
	
	public static final String PROCESS_FLAG_FILE = "net.ralrovik.di.process.flagfile";
	
	public static final String UNPROCESSED_TBLNAME = "net.ralrovik.di.unprocessed.table";
	
	public static final String ENCRYPTED_COLUMNS= "net.ralrovik.di.encrypted.columns";
	
	public static final String ENCRYPTED_COLUMNS_KEYS_MATCH= "net.ralrovik.di.encrypted.match.keys";
	
	public static final String PATID_LOOKUP_TABLE = "net.ralrovik.di.patid.lookup.table";
	
}
