// Makes the Hive table HiveTest reads, shqa_ahm_int_enc.spectra_ceridian_eligibility, with first
// names protected by the Voltage stand-in's protectdata, in the metastore of the folder it runs in.
System.setProperty("java.version", "1.8.0");
System.setProperty("spark.sql.hive.metastore.jars", System.getProperty("java.class.path"));
System.setProperty("spark.sql.hive.metastore.sharedPrefixes", "java.sql,javax.sql,org.apache.derby");
System.setProperty("hive.metastore.warehouse.dir", new java.io.File("002_HBaseTesting/target/warehouse").getAbsolutePath());
var hive = new org.apache.spark.sql.hive.HiveContext(new org.apache.spark.SparkContext("local", "eligibility"));
hive.sql("create temporary function protectdata as 'com.aetna.ise.voltage.hive.udf.ProtectData'");
hive.sql("CREATE DATABASE IF NOT EXISTS shqa_ahm_int_enc");
hive.sql("DROP TABLE IF EXISTS shqa_ahm_int_enc.spectra_ceridian_eligibility");
hive.sql("CREATE TABLE shqa_ahm_int_enc.spectra_ceridian_eligibility AS SELECT protectdata(name, 'NAME') AS patient_first_name"
    + " FROM (SELECT 'Ann' AS name UNION ALL SELECT 'Bob' AS name UNION ALL SELECT 'Cid' AS name) names");
hive.sql("SELECT * FROM shqa_ahm_int_enc.spectra_ceridian_eligibility").show();
/exit
