/*
 * Holds one diagnosis record for Jackson: a list of diagnosis codes plus 18 string properties,
 * written under capitalized names in the fixed order of the property list. The string fields start
 * empty, so they are written unless set to null. The code list starts null and is left out until a
 * list is supplied.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "DiagnosisCD", "CodeSystem", "ClaimNumber", "ClaimLineNumber", "ServiceDate",
		"ServicingLocationOID", "ProviderID", "VoidFlag", "ExcludeFlag", "PaidDate", "ReceivedDate", "FeedSource",
		"VendorSource", "PlaceofServiceCD", "AdmissionFlag", "TaxID", "TaxIDFormatCode", "TaxIDQualifier",
		"AetnaFileID" })
public class Diagnosi implements Serializable {

	// A fixed id keeps Java deserialization of older streams working after fields change; it is
	// independent of the id used by Claim.
	private static final long serialVersionUID = 2369753490566714577L;
	
	// This is the only field that is not a string and the only one without a default; an empty
	// list, unlike null, is still written as [].
	@JsonProperty("DiagnosisCD")
	private List<String> diagnosisCD;

	// Returns the stored list itself, so changes made through the returned list show up in this
	// object.
	public List<String> getDiagnosisCD() {
		return diagnosisCD;
	}

	// Keeps the caller's list reference rather than a copy, so later changes to that list appear
	// in this object and in its JSON.
	public void setDiagnosisCD(List<String> diagnosisCD) {
		this.diagnosisCD = diagnosisCD;
	}

	@JsonProperty("CodeSystem")
	private String codeSystem = "";

	public String getCodeSystem() {
		return codeSystem;
	}

	public void setCodeSystem(String codeSystem) {
		this.codeSystem = codeSystem;
	}

	// Claim and line numbers are stored as strings, so values with leading zeros survive a round
	// trip exactly.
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

	@JsonProperty("PlaceofServiceCD")
	private String placeofServiceCD = "";

	public String getPlaceofServiceCD() {
		return placeofServiceCD;
	}

	public void setPlaceofServiceCD(String placeofServiceCD) {
		this.placeofServiceCD = placeofServiceCD;
	}

	@JsonProperty("AdmissionFlag")
	private String admissionFlag = "";

	public String getAdmissionFlag() {
		return admissionFlag;
	}

	public void setAdmissionFlag(String admissionFlag) {
		this.admissionFlag = admissionFlag;
	}

	// TaxID, TaxIDFormatCode and TaxIDQualifier are separate strings, and nothing here checks that
	// they agree with one another.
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
