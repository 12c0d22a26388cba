/*
 * Holds one claim line of procedure data as a flat set of JSON properties for Jackson to read and
 * write, and it can also go through Java serialization. Every property except the code list and
 * the modifier list is a String, dates and flags included, and no setter parses or checks its
 * value. String fields start as empty strings and the modifier list as an empty list, so they
 * appear in output even when never set, while the code list starts null and is left out until set.
 * Getters return the field itself and setters store the reference they are given, so editing a
 * returned list changes this object.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL drops only null properties from output; empty strings and empty lists still print, so
 * to omit a field set it to null, not "". The order list fixes the key order in output whatever
 * the field order, and a property missing from the list is written after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ProcedureCode",
    "CodeSystem",
    "ClaimNumber",
    "ClaimLineNumber",
    "ServiceDate",
    "ServicingLocationOID",
    "ServiceTypeCD",
    "ProviderID",
    "VoidFlag",
    "ExcludeFlag",
    "PaidDate",
    "ReceivedDate",
    "FeedSource",
    "VendorSource",
    "Modifiers",
    "PlaceofServiceCD",
    "TaxID",
    "TaxIDFormatCode",
    "TaxIDQualifier",
    "AetnaFileID"
})
public class Procedure implements Serializable
{

	// Kept fixed so Java serialization compares this value, not one computed from the class
	// layout, when reading stored instances back.
	private static final long serialVersionUID = 1L;
	// No initializer, unlike the other fields: a new object has a null code list, so the
	// ProcedureCode key is absent from its JSON until a list is set.
	@JsonProperty("ProcedureCode")
   	private List<String> procedureCode;

	public List<String> getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(List<String> procedureCode) {
		this.procedureCode = procedureCode;
	}
 
   
   // The JSON key differs from the Java name in case, which is why each field carries its own
   // annotation; without it Jackson would write "codeSystem".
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
   
   @JsonProperty("ClaimLineNumber")
   private String claimLineNumber = "";

   public String getClaimLineNumber() {
	return claimLineNumber;
   }

   public void setClaimLineNumber(String claimLineNumber) {
	this.claimLineNumber = claimLineNumber;
   }
   
   // Dates are kept as raw strings, so their format is whatever the caller set and they are
   // written back unchanged.
   @JsonProperty("ServiceDate")
   private String serviceDate = "";

   public String getServiceDate() {
	return serviceDate;
   }

   public void setServiceDate(String serviceDate) {
	this.serviceDate = serviceDate;
   }
   
   @JsonProperty("ServicingLocationOID")
   private String servicingLocationOID = "";

   public String getServicingLocationOID() {
	return servicingLocationOID;
   }

   public void setServicingLocationOID(String servicingLocationOID) {
	this.servicingLocationOID = servicingLocationOID;
   }
   
   @JsonProperty("ServiceTypeCD")
   private String serviceTypeCD = "";

   public String getServiceTypeCD() {
	return serviceTypeCD;
   }

   public void setServiceTypeCD(String serviceTypeCD) {
	this.serviceTypeCD = serviceTypeCD;
   }
   
   @JsonProperty("ProviderID")
   private String providerID = "";

   public String getProviderID() {
	return providerID;
   }

   public void setProviderID(String providerID) {
	this.providerID = providerID;
   }
   
   // Flags are free strings, not booleans, and no value is checked.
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
   
   // Starts as an empty list, so output has a Modifiers key holding [] unless the list is set to
   // null; the setter keeps the caller's list by reference, not a copy.
   @JsonProperty("Modifiers")
   private List<String> modifiers = new ArrayList<String>();

   public List<String> getModifiers() {
	return modifiers;
   }

   public void setModifiers(List<String> modifiers) {
	this.modifiers = modifiers;
   }
   
   @JsonProperty("PlaceofServiceCD")
   private String placeofServiceCD = "";

   public String getPlaceofServiceCD() {
	return placeofServiceCD;
   }

   public void setPlaceofServiceCD(String placeofServiceCD) {
	this.placeofServiceCD = placeofServiceCD;
   }
   
   @JsonProperty("TaxID")
   private String taxID = "";

   public String getTaxID() {
	return taxID;
   }

   public void setTaxID(String taxID) {
	this.taxID = taxID;
   }
   
   @JsonProperty("TaxIDFormatCode")
   private String taxIDFormatCode = "";

   public String getTaxIDFormatCode() {
	return taxIDFormatCode;
   }

   public void setTaxIDFormatCode(String taxIDFormatCode) {
	this.taxIDFormatCode = taxIDFormatCode;
   }
   
   @JsonProperty("TaxIDQualifier")
   private String taxIDQualifier = "";

   public String getTaxIDQualifier() {
	return taxIDQualifier;
   }

   public void setTaxIDQualifier(String taxIDQualifier) {
	this.taxIDQualifier = taxIDQualifier;
   }
   
   @JsonProperty("AetnaFileID")
   private String aetnaFileID = "";

   public String getAetnaFileID() {
	return aetnaFileID;
   }

   public void setAetnaFileID(String aetnaFileID) {
	this.aetnaFileID = aetnaFileID;
   }
   

}
