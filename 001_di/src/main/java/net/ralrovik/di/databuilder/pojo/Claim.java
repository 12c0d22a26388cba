/*
 * Holds one claim record as 27 string properties that Jackson reads and writes under capitalized
 * JSON names, in the fixed order of the property list. Every field starts as an empty string, so a
 * fresh instance serializes all 27 keys with empty values, and NON_NULL only drops a property
 * after a caller sets it to null. Each accessor pair simply reads or replaces its field, and the
 * class also supports Java serialization.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * The names in the order list must match the JsonProperty names exactly; a property that is
 * missing from the list is still written, but after all the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "ClaimID", "OriginalClaimNumber", "ClaimType", "FirstDateofService", "LastDateofService",
		"AdmissionDate", "DischargeDate", "PatientDischargeStatus", "DRGCode", "AttendingProviderID",
		"OperatingProviderID", "OtherProviderID", "ClaimReceivedDate", "FeedSource", "VendorSource",
		"ServicingOrgOID", "VoidFlag", "ExcludeFlag", "PrincipalDiagnosisCD", "AdmittingDiagnosisCD", "CodesetType",
		"FacilityNPI", "ClaimBillFacilityTypeCode", "ClaimBillClassificationCode", "AdmissionSourceCode",
		"ClaimBillFrequencyCode", "AdmissionTypeCode" })
public class Claim implements Serializable {

	// With a fixed version id, Java deserialization keeps accepting older streams after fields are
	// added or removed, instead of failing on a computed id mismatch; change it only to reject old
	// data on purpose.
	private static final long serialVersionUID = 1973898389276524437L;
	// Without this annotation Jackson would name the property claimID after the getter. The
	// annotation on the field renames the whole field, getter and setter group to ClaimID, and
	// every field below follows the same pattern.
	@JsonProperty("ClaimID")
	private String claimID = "";

	public String getClaimID() {
		return claimID;
	}

	// Setters store the argument as given, including null; null replaces the empty default, and
	// NON_NULL then leaves the key out of the output.
	public void setClaimID(String claimID) {
		this.claimID = claimID;
	}

	@JsonProperty("OriginalClaimNumber")
	private String originalClaimNumber = "";

	public String getOriginalClaimNumber() {
		return originalClaimNumber;
	}

	public void setOriginalClaimNumber(String originalClaimNumber) {
		this.originalClaimNumber = originalClaimNumber;
	}

	@JsonProperty("ClaimType")
	private String claimType = "";

	public String getClaimType() {
		return claimType;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	// Dates are plain strings, so no format is parsed or checked; whatever text arrives in
	// FirstDateofService is written back unchanged, and the same holds for the other date fields.
	@JsonProperty("FirstDateofService")
	private String firstDateofService = "";

	public String getFirstDateofService() {
		return firstDateofService;
	}

	public void setFirstDateofService(String firstDateofService) {
		this.firstDateofService = firstDateofService;
	}

	@JsonProperty("LastDateofService")
	private String lastDateofService = "";

	public String getLastDateofService() {
		return lastDateofService;
	}

	public void setLastDateofService(String lastDateofService) {
		this.lastDateofService = lastDateofService;
	}

	@JsonProperty("AdmissionDate")
	private String admissionDate = "";

	public String getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(String admissionDate) {
		this.admissionDate = admissionDate;
	}

	@JsonProperty("DischargeDate")
	private String dischargeDate = "";

	public String getDischargeDate() {
		return dischargeDate;
	}

	public void setDischargeDate(String dischargeDate) {
		this.dischargeDate = dischargeDate;
	}

	@JsonProperty("PatientDischargeStatus")
	private String patientDischargeStatus = "";

	public String getPatientDischargeStatus() {
		return patientDischargeStatus;
	}

	public void setPatientDischargeStatus(String patientDischargeStatus) {
		this.patientDischargeStatus = patientDischargeStatus;
	}

	@JsonProperty("DRGCode")
	private String dRGCode = "";

	// getDRGCode and setDRGCode give the implicit name drgcode under Jackson's default naming,
	// which does not match the field name dRGCode. Annotating the getter renames that accessor
	// pair to DRGCode so it merges with the field, instead of also appearing as a separate drgcode
	// property.
	@JsonProperty("DRGCode")
	public String getDRGCode() {
		return dRGCode;
	}

	public void setDRGCode(String dRGCode) {
		this.dRGCode = dRGCode;
	}

	@JsonProperty("AttendingProviderID")
	private String attendingProviderID = "";

	public String getAttendingProviderID() {
		return attendingProviderID;
	}

	public void setAttendingProviderID(String attendingProviderID) {
		this.attendingProviderID = attendingProviderID;
	}

	@JsonProperty("OperatingProviderID")
	private String operatingProviderID = "";

	public String getOperatingProviderID() {
		return operatingProviderID;
	}

	public void setOperatingProviderID(String operatingProviderID) {
		this.operatingProviderID = operatingProviderID;
	}

	@JsonProperty("OtherProviderID")
	private String otherProviderID = "";

	public String getOtherProviderID() {
		return otherProviderID;
	}

	public void setOtherProviderID(String otherProviderID) {
		this.otherProviderID = otherProviderID;
	}

	@JsonProperty("ClaimReceivedDate")
	private String claimReceivedDate = "";

	public String getClaimReceivedDate() {
		return claimReceivedDate;
	}

	public void setClaimReceivedDate(String claimReceivedDate) {
		this.claimReceivedDate = claimReceivedDate;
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

	@JsonProperty("ServicingOrgOID")
	private String servicingOrgOID = "";

	public String getServicingOrgOID() {
		return servicingOrgOID;
	}

	public void setServicingOrgOID(String servicingOrgOID) {
		this.servicingOrgOID = servicingOrgOID;
	}

	// Flags are strings as well, so any text, not just a two-valued marker, passes through
	// unchanged; the same applies to ExcludeFlag.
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

	@JsonProperty("PrincipalDiagnosisCD")
	private String principalDiagnosisCD = "";

	public String getPrincipalDiagnosisCD() {
		return principalDiagnosisCD;
	}

	public void setPrincipalDiagnosisCD(String principalDiagnosisCD) {
		this.principalDiagnosisCD = principalDiagnosisCD;
	}

	@JsonProperty("AdmittingDiagnosisCD")
	private String admittingDiagnosisCD = "";

	public String getAdmittingDiagnosisCD() {
		return admittingDiagnosisCD;
	}

	public void setAdmittingDiagnosisCD(String admittingDiagnosisCD) {
		this.admittingDiagnosisCD = admittingDiagnosisCD;
	}

	@JsonProperty("CodesetType")
	private String codesetType = "";

	public String getCodesetType() {
		return codesetType;
	}

	public void setCodesetType(String codesetType) {
		this.codesetType = codesetType;
	}

	// Getter names such as getFacilityNPI and getServicingOrgOID already produce implicit names
	// equal to their fields, so only the field needs the annotation here, unlike DRGCode.
	@JsonProperty("FacilityNPI")
	private String facilityNPI = "";

	public String getFacilityNPI() {
		return facilityNPI;
	}

	public void setFacilityNPI(String facilityNPI) {
		this.facilityNPI = facilityNPI;
	}

	@JsonProperty("ClaimBillFacilityTypeCode")
	private String claimBillFacilityTypeCode = "";

	public String getClaimBillFacilityTypeCode() {
		return claimBillFacilityTypeCode;
	}

	public void setClaimBillFacilityTypeCode(String claimBillFacilityTypeCode) {
		this.claimBillFacilityTypeCode = claimBillFacilityTypeCode;
	}

	@JsonProperty("ClaimBillClassificationCode")
	private String claimBillClassificationCode = "";

	public String getClaimBillClassificationCode() {
		return claimBillClassificationCode;
	}

	public void setClaimBillClassificationCode(String claimBillClassificationCode) {
		this.claimBillClassificationCode = claimBillClassificationCode;
	}

	@JsonProperty("AdmissionSourceCode")
	private String admissionSourceCode = "";

	public String getAdmissionSourceCode() {
		return admissionSourceCode;
	}

	public void setAdmissionSourceCode(String admissionSourceCode) {
		this.admissionSourceCode = admissionSourceCode;
	}

	@JsonProperty("ClaimBillFrequencyCode")
	private String claimBillFrequencyCode = "";

	public String getClaimBillFrequencyCode() {
		return claimBillFrequencyCode;
	}

	public void setClaimBillFrequencyCode(String claimBillFrequencyCode) {
		this.claimBillFrequencyCode = claimBillFrequencyCode;
	}

	@JsonProperty("AdmissionTypeCode")
	private String admissionTypeCode = "";

	public String getAdmissionTypeCode() {
		return admissionTypeCode;
	}

	public void setAdmissionTypeCode(String admissionTypeCode) {
		this.admissionTypeCode = admissionTypeCode;
	}

}
