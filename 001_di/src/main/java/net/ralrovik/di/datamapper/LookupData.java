package net.ralrovik.di.datamapper;

import java.io.Serializable;

/**
 * Lookup data a pharmacy mapper may hold; no mapper of this version fills it.
 */
public class LookupData implements Serializable {

	private static final long serialVersionUID = 1L;

}
