-- Phoenix tables under znode parent /hbase-secure: written by TestSparkPhoenixConnectivity4Dev and ReadWriteToPhoenix
CREATE TABLE AHM1.TEST1 (ID INTEGER PRIMARY KEY, COL1 VARCHAR);
CREATE TABLE TABLE1 (ID INTEGER PRIMARY KEY, COL1 VARCHAR);
