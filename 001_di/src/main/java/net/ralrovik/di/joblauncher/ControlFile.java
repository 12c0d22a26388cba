/*
 * Models the JSON control file that Joblauncher reads with a Jackson ObjectMapper. It holds
 * top-level batch and file fields plus a list of HiveDetail entries. Each entry names a database,
 * table names and a record count, and holds a list of HivePartition column/value pairs. Each field
 * is bound to the exact, case-sensitive key in its @JsonProperty, so for example batchId and
 * clientname must be spelled that way in the JSON. When the object is written out, null fields are
 * left out and keys follow the @JsonPropertyOrder lists.
 */
package net.ralrovik.di.joblauncher;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "batchId", "clientname", "fileName", "filetype",
		"timeStamp", "vendorname", "hiveDetails" })
public class ControlFile implements Serializable{
	private static final long serialVersionUID = 1L;
	@JsonProperty("batchId")
	private String batchId;
	@JsonProperty("clientname")
	private String clientname;
	@JsonProperty("fileName")
	private String fileName;
	@JsonProperty("filetype")
	private String filetype;
	@JsonProperty("timeStamp")
	private String timeStamp;
	@JsonProperty("vendorname")
	private String vendorname;
	// Starts as null and stays null when the JSON has no hiveDetails key. Joblauncher reads only
	// its first element, so a null or empty list makes it throw before any substitution happens.
	@JsonProperty("hiveDetails")
	private List<HiveDetail> hiveDetails = null;

	public String getBatchId() {
		return batchId;
	}

	public String getClientname() {
		return clientname;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFiletype() {
		return filetype;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getVendorname() {
		return vendorname;
	}

	public List<HiveDetail> getHiveDetails() {
		return hiveDetails;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setClientname(String clientname) {
		this.clientname = clientname;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setVendorname(String vendorname) {
		this.vendorname = vendorname;
	}

	public void setHiveDetails(List<HiveDetail> hiveDetails) {
		this.hiveDetails = hiveDetails;
	}

	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonPropertyOrder({ "hivePartition", "hiveDataBaseName", "hiveTableName",
			"recordCount" })
	public static class HiveDetail {

		@JsonProperty("hivePartition")
		private List<HivePartition> hivePartition = null;
		@JsonProperty("hiveDataBaseName")
		private String hiveDataBaseName;
		// Holds a JSON array of names. Joblauncher turns element i into the placeholder
		// tableName(i+1), so the position in the array fixes the number: ["a","b"] gives
		// tableName1=a and tableName2=b.
		@JsonProperty("hiveTableName")
		private String[] hiveTableName;
		// Kept as text and copied unchanged into the recordcount placeholder. Nothing here checks
		// that it is numeric.
		@JsonProperty("recordCount")
		private String recordCount;

		public List<HivePartition> getHivePartition() {
			return hivePartition;
		}

		public String getHiveDataBaseName() {
			return hiveDataBaseName;
		}

		public String[] getHiveTableName() {
			return hiveTableName;
		}

		public String getRecordCount() {
			return recordCount;
		}

		public void setHivePartition(List<HivePartition> hivePartition) {
			this.hivePartition = hivePartition;
		}

		public void setHiveDataBaseName(String hiveDataBaseName) {
			this.hiveDataBaseName = hiveDataBaseName;
		}

		public void setHiveTableName(String[] hiveTableName) {
			this.hiveTableName = hiveTableName;
		}

		public void setRecordCount(String recordCount) {
			this.recordCount = recordCount;
		}

		// Holds one partition column and its value. Joblauncher puts the column in backticks and
		// the value in single quotes, then joins the pairs with AND.
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonPropertyOrder({ "columnName", "value" })
		public static class HivePartition {

			@JsonProperty("columnName")
			private String columnName;
			@JsonProperty("value")
			private String value;

			public String getColumnName() {
				return columnName;
			}

			public String getValue() {
				return value;
			}

			public void setColumnName(String columnName) {
				this.columnName = columnName;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

	}
}
