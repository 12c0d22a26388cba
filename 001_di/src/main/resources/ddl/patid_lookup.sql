-- Phoenix: the patient lookup of AbstractRxMapper.patClientIdLookup (net.ralrovik.di.patid.lookup.table).
-- KEY1..KEY5 hold protectdata values of the keys generatePatID builds; a claim matching a row on a
-- key of net.ralrovik.di.encrypted.match.keys takes its PATIENT_ID and CLIENT_ID.
CREATE TABLE IF NOT EXISTS PATID_LOOKUP (PATIENT_ID VARCHAR PRIMARY KEY, CLIENT_ID VARCHAR,
  KEY1 VARCHAR, KEY2 VARCHAR, KEY3 VARCHAR, KEY4 VARCHAR, KEY5 VARCHAR);
