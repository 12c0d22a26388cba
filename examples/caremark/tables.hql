-- The example's trailer table: the zoned total record count of each claim file's trailer record.
CREATE TABLE IF NOT EXISTS caremark_trailer (file_name STRING, total_record_count STRING)
  ROW FORMAT DELIMITED FIELDS TERMINATED BY '|';
LOAD DATA LOCAL INPATH 'examples/caremark/trailer.txt' OVERWRITE INTO TABLE caremark_trailer;
