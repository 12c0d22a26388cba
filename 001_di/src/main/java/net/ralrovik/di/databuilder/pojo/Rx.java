/*
 * Holds one claim record keyed by a drug code as flat string properties for Jackson to read and
 * write, and it can also go through Java serialization. Every field, counts such as days supplied,
 * quantity and refills included, is a String that starts empty, so a new object prints every key
 * with "" and only a field set to null is omitted. Setters store whatever they receive, with no
 * parsing or checks. No constructor is declared, so Jackson fills a default-built object, and any
 * key missing from the input keeps its empty default.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * The order list sets the key order in output; a property added to the class but not listed is
 * written after these.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DrugCode",
    "CodeSystem",
    "ClaimNumber",
    "DaysSupplied",
    "Quantity",
    "ProviderID",
    "VoidFlag",
    "ExcludeFlag",
    "PaidDate",
    "ReceivedDate",
    "FeedSource",
    "VendorSource",
    "ServicingLocationOID",
    "RefillCount",
    "AetnaFileID",
    "GenericCode",
    "FormularyCode"
})
public class Rx implements Serializable
{

	// Kept fixed so Java serialization compares this value, not one computed from the fields, when
	// reading stored objects back.
	private static final long serialVersionUID = 1L;
	

	   // Set to "" rather than left null, so under NON_NULL the key still appears in output; the
	   // same holds for each field below.
	   @JsonProperty("DrugCode")
	   private String drugCode = "";

	   public String getDrugCode() {
		return drugCode;
	   }

	   public void setDrugCode(String drugCode) {
		this.drugCode = drugCode;
	   }
	   
	   @JsonProperty("CodeSystem")
	   private String codeSystem = "";

	   public String getCodeSystem() {
		return codeSystem;
	   }

	   public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	   }
	   
	   @JsonProperty("ClaimNumber")
	   private String claimNumber = "";

	   public String getClaimNumber() {
		return claimNumber;
	   }

	   public void setClaimNumber(String claimNumber) {
		this.claimNumber = claimNumber;
	   }
	   
	   // Numeric in meaning but held as text: a value of "30" is written as the JSON string "30",
	   // not the number 30, and it goes back out exactly as it was given.
	   @JsonProperty("DaysSupplied")
	   private String daysSupplied = "";

	   public String getDaysSupplied() {
		return daysSupplied;
	   }

	   public void setDaysSupplied(String daysSupplied) {
		this.daysSupplied = daysSupplied;
	   }
	   
	   @JsonProperty("Quantity")
	   private String quantity = "";

	   public String getQuantity() {
		return quantity;
	   }

	   public void setQuantity(String quantity) {
		this.quantity = quantity;
	   }
	   
	   @JsonProperty("ProviderID")
	   private String providerID = "";

	   public String getProviderID() {
		return providerID;
	   }

	   public void setProviderID(String providerID) {
		this.providerID = providerID;
	   }
	   
	   @JsonProperty("VoidFlag")
	   private String voidFlag = "";

	   public String getVoidFlag() {
		return voidFlag;
	   }

	   public void setVoidFlag(String voidFlag) {
		this.voidFlag = voidFlag;
	   }
	   
	   @JsonProperty("ExcludeFlag")
	   private String excludeFlag = "";

	   public String getExcludeFlag() {
		return excludeFlag;
	   }

	   public void setExcludeFlag(String excludeFlag) {
		this.excludeFlag = excludeFlag;
	   }
	   
	   // Dates are plain strings with no format enforced here.
	   @JsonProperty("PaidDate")
	   private String paidDate = "";

	   public String getPaidDate() {
		return paidDate;
	   }

	   public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	   }
	   
	   @JsonProperty("ReceivedDate")
	   private String receivedDate = "";

	   public String getReceivedDate() {
		return receivedDate;
	   }

	   public void setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
	   }
	   
	   @JsonProperty("FeedSource")
	   private String feedSource = "";

	   public String getFeedSource() {
		return feedSource;
	   }

	   public void setFeedSource(String feedSource) {
		this.feedSource = feedSource;
	   }
	   
	   @JsonProperty("VendorSource")
	   private String vendorSource = "";

	   public String getVendorSource() {
		return vendorSource;
	   }

	   public void setVendorSource(String vendorSource) {
		this.vendorSource = vendorSource;
	   }
	   
	   @JsonProperty("ServicingLocationOID")
	   private String servicingLocationOID = "";

	   public String getServicingLocationOID() {
		return servicingLocationOID;
	   }

	   public void setServicingLocationOID(String servicingLocationOID) {
		this.servicingLocationOID = servicingLocationOID;
	   }
	   
	   // Like the days and quantity fields, kept as text so it goes back out unchanged.
	   @JsonProperty("RefillCount")
	   private String refillCount = "";

	   public String getRefillCount() {
		return refillCount;
	   }

	   public void setRefillCount(String refillCount) {
		this.refillCount = refillCount;
	   }
	   
	   @JsonProperty("AetnaFileID")
	   private String aetnaFileID = "";

	   public String getAetnaFileID() {
		return aetnaFileID;
	   }

	   public void setAetnaFileID(String aetnaFileID) {
		this.aetnaFileID = aetnaFileID;
	   }
	   
	   @JsonProperty("GenericCode")
	   private String genericCode = "";

	   public String getGenericCode() {
		return genericCode;
	   }

	   public void setGenericCode(String genericCode) {
		this.genericCode = genericCode;
	   }
	   
	   @JsonProperty("FormularyCode")
	   private String formularyCode = "";

	   public String getFormularyCode() {
		return formularyCode;
	   }

	   public void setFormularyCode(String formularyCode) {
		this.formularyCode = formularyCode;
	   }
	   
}
