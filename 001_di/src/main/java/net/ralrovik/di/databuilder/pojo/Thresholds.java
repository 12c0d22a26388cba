package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper around the "threshold" list. It has no NON_NULL rule, so with Jackson's default
 * inclusion an unset list is written as null.
 */
public class Thresholds implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until it is set or read from JSON, so callers must check before iterating.
	 */
	@JsonProperty("threshold")
	private List<Threshold> threshold = null;

	/**
	 * @return the threshold
	 */
	public List<Threshold> getThreshold() {
		return threshold;
	}

	/**
	 * @param threshold the threshold to set
	 */
	public void setThreshold(List<Threshold> threshold) {
		this.threshold = threshold;
	}

	// Nested Threshold
	public static class Threshold 
	{
		@JsonProperty("name")
		private String name;
		
		@JsonProperty("percentage")
		private String percentage;
		
		/**
		 * The input key must be spelled exactly "isABort" for this field to bind.
		 */
		@JsonProperty("isABort")
		private String isABort;
		
		/**
		 * Percentage and limit are kept as raw strings, and this class does not parse them into
		 * numbers.
		 */
		@JsonProperty("record_Limit")
		private String record_Limit;
			
		@JsonProperty("exclusionfilename")
		private List<String> exclusionfilename;

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the percentage
		 */
		public String getPercentage() {
			return percentage;
		}

		/**
		 * @return the isABort
		 */
		public String getIsABort() {
			return isABort;
		}

		/**
		 * @return the record_Limit
		 */
		public String getRecord_Limit() {
			return record_Limit;
		}

		/**
		 * @return the exclusionfilename
		 */
		public List<String> getExclusionfilename() {
			return exclusionfilename;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @param percentage the percentage to set
		 */
		public void setPercentage(String percentage) {
			this.percentage = percentage;
		}

		/**
		 * @param isABort the isABort to set
		 */
		public void setIsABort(String isABort) {
			this.isABort = isABort;
		}

		/**
		 * @param record_Limit the record_Limit to set
		 */
		public void setRecord_Limit(String record_Limit) {
			this.record_Limit = record_Limit;
		}

		/**
		 * @param exclusionfilename the exclusionfilename to set
		 */
		public void setExclusionfilename(List<String> exclusionfilename) {
			this.exclusionfilename = exclusionfilename;
		}	
	}
}
