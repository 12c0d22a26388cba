/*
 * Holds one patient record as a Java bean that Jackson maps to and from JSON, with a fixed key
 * order and keys taken from the @JsonProperty names. It also holds the lists of nested records
 * attached to that patient. Every scalar value is a String that starts as the empty string, and
 * each list starts as an empty ArrayList. The one exception is the address object, which starts as
 * null. Because null members are left out of the JSON, a default record still writes every string
 * key with "" and every list key with [], but no address key. Getters hand back the stored
 * references directly, so callers fill the lists by adding to what the getters return.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL drops only members whose value is null at write time. Empty strings and empty lists are
 * still written. A member therefore disappears from the output only if it was never set
 * (patientAddress) or was set to null, for example by a JSON input that carries an explicit null.
 * The order list fixes the key sequence on output whatever the field declaration order; a new
 * property left off this list is written after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "MasterSupplierID",
    "AHMSupplierID",
    "PatientID",
    "ClientPatientID",
    "PatientGender",
    "PatientDateofBirth",
    "PatientFirstName",
    "PatientMiddleName",
    "PatientLastName",
    "PatientSuffix",
    "PatientSalutation",
    "PatientLast4SSN",
    "PatientSSN",
    "SubscriberSSN",
    "SubscriberID",
    "SubscriberAHMSupplierID",
    "SubscriberPatientID",
    "PSUID",
    "PCPID",
    "CoverageStartDate",
    "CoverageEndDate",
    "PatientRelation",
    "DependentRelationCode",
    "CEOptoutFlag",
    "MedicalCoverageFlag",
    "RXCoverageFlag",
    "DentalCoverageFlag",
    "ActiveFlag",
    "VoidFlag",
    "CEMMOutputFlag",
    "AASorg",
    "AetnaSRCMemberID",
    "AetnaCumbID",
    "AetnaSubCumbID",
    "MedicareContract",
    "MedicarePlanBenefitPackage",
    "RetireeHealthAccessFlag",
    "AHCEffectiveDate",
    "AHCInvitationRate",
    "AHCTransfertoATVDate",
    "VIPFlag",
    "FundingCategory",
    "EligibilityTier",
    "PatientEmail",
    "GroupIDs",
    "OtherIDs",
    "PatientAddress",
    "PatientPhone",
    "Providers",
    "Claims",
    "Diagnosis",
    "Procedure",
    "Rx"
})
public class Spectra implements Serializable
{
	// Fixed at 1, so Java serialization checks nothing beyond this number when reading an older
	// stream; a field whose type changes incompatibly can still fail when such a stream is read.
	// Writing an instance this way also requires the element objects in each populated list, and
	// the address, to be Serializable themselves.
	private static final long serialVersionUID = 1L;

	// The "" default means a record built without this value still serializes as an empty string
	// rather than omitting the key. Reading JSON that lacks the key leaves "" in place, not null.
	@JsonProperty("MasterSupplierID")
	private String masterSupplierID = "";
	
	public String getMasterSupplierID() {
		return masterSupplierID;
	}

	public void setMasterSupplierID(String masterSupplierID) {
		this.masterSupplierID = masterSupplierID;
	}

	@JsonProperty("AHMSupplierID")
    private String aHMSupplierID = "";

	// Jackson derives a lowercased name from a getter whose name begins with several capitals,
	// which differs from the name derived from the field. Annotating the getter as well makes both
	// resolve to the same "AHMSupplierID" key instead of the getter producing a second,
	// differently spelled key. The same pairing appears on the other getters whose names start
	// with several capitals.
	@JsonProperty("AHMSupplierID")
	public String getAHMSupplierID() {
		return aHMSupplierID;
	}

	public void setAHMSupplierID(String aHMSupplierID) {
		this.aHMSupplierID = aHMSupplierID;
	}

	@JsonProperty("PatientID")
    private String patientID = "";

	public String getPatientID() {
		return patientID;
	}

	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}

	@JsonProperty("ClientPatientID")
    private String clientPatientID = "";

	public String getClientPatientID() {
		return clientPatientID;
	}

	public void setClientPatientID(String clientPatientID) {
		this.clientPatientID = clientPatientID;
	}

	@JsonProperty("PatientGender")
    private String patientGender = "";

	public String getPatientGender() {
		return patientGender;
	}

	public void setPatientGender(String patientGender) {
		this.patientGender = patientGender;
	}

	// Dates throughout this class are plain strings with no parsing or format check, so whatever
	// text is set passes through to the JSON unchanged.
	@JsonProperty("PatientDateofBirth")
    private String patientDateofBirth = "";

	public String getPatientDateofBirth() {
		return patientDateofBirth;
	}

	public void setPatientDateofBirth(String patientDateofBirth) {
		this.patientDateofBirth = patientDateofBirth;
	}

	@JsonProperty("PatientFirstName")
    private String patientFirstName = "";

	public String getPatientFirstName() {
		return patientFirstName;
	}

	public void setPatientFirstName(String patientFirstName) {
		this.patientFirstName = patientFirstName;
	}

	@JsonProperty("PatientMiddleName")
    private String patientMiddleName = "";

	public String getPatientMiddleName() {
		return patientMiddleName;
	}

	public void setPatientMiddleName(String patientMiddleName) {
		this.patientMiddleName = patientMiddleName;
	}

	@JsonProperty("PatientLastName")
    private String patientLastName = "";

	public String getPatientLastName() {
		return patientLastName;
	}

	public void setPatientLastName(String patientLastName) {
		this.patientLastName = patientLastName;
	}

	@JsonProperty("PatientSuffix")
    private String patientSuffix = "";

	public String getPatientSuffix() {
		return patientSuffix;
	}

	public void setPatientSuffix(String patientSuffix) {
		this.patientSuffix = patientSuffix;
	}

	@JsonProperty("PatientSalutation")
    private String patientSalutation = "";

	public String getPatientSalutation() {
		return patientSalutation;
	}

	public void setPatientSalutation(String patientSalutation) {
		this.patientSalutation = patientSalutation;
	}

	// No length or digit check is made here or in the full SSN fields below; the setter stores any
	// string, including null, exactly as given.
	@JsonProperty("PatientLast4SSN")
    private String patientLast4SSN = "";

	public String getPatientLast4SSN() {
		return patientLast4SSN;
	}

	public void setPatientLast4SSN(String patientLast4SSN) {
		this.patientLast4SSN = patientLast4SSN;
	}

	@JsonProperty("PatientSSN")
    private String patientSSN = "";

	public String getPatientSSN() {
		return patientSSN;
	}

	public void setPatientSSN(String patientSSN) {
		this.patientSSN = patientSSN;
	}

	@JsonProperty("SubscriberSSN")
    private String subscriberSSN = "";

	public String getSubscriberSSN() {
		return subscriberSSN;
	}

	public void setSubscriberSSN(String subscriberSSN) {
		this.subscriberSSN = subscriberSSN;
	}

	@JsonProperty("SubscriberID")
    private String subscriberID = "";

	public String getSubscriberID() {
		return subscriberID;
	}

	public void setSubscriberID(String subscriberID) {
		this.subscriberID = subscriberID;
	}

	@JsonProperty("SubscriberAHMSupplierID")
    private String subscriberAHMSupplierID = "";

	public String getSubscriberAHMSupplierID() {
		return subscriberAHMSupplierID;
	}

	public void setSubscriberAHMSupplierID(String subscriberAHMSupplierID) {
		this.subscriberAHMSupplierID = subscriberAHMSupplierID;
	}

	@JsonProperty("SubscriberPatientID")
    private String subscriberPatientID = "";

	public String getSubscriberPatientID() {
		return subscriberPatientID;
	}

	public void setSubscriberPatientID(String subscriberPatientID) {
		this.subscriberPatientID = subscriberPatientID;
	}

	@JsonProperty("PSUID")
    private String pSUID = "";

	// Same getter annotation as on getAHMSupplierID, keeping output under the single "PSUID" key.
	@JsonProperty("PSUID")
	public String getPSUID() {
		return pSUID;
	}

	public void setPSUID(String pSUID) {
		this.pSUID = pSUID;
	}

	@JsonProperty("PCPID")
    private String pCPID = "";

	// Annotated for the same reason as the PSUID getter, so "PCPID" is not written twice under two
	// spellings.
	@JsonProperty("PCPID")
	public String getPCPID() {
		return pCPID;
	}

	public void setPCPID(String pCPID) {
		this.pCPID = pCPID;
	}

	// Start and end dates are independent strings; nothing here checks that the start precedes the
	// end or that either is filled.
	@JsonProperty("CoverageStartDate")
    private String coverageStartDate = "";

	public String getCoverageStartDate() {
		return coverageStartDate;
	}

	public void setCoverageStartDate(String coverageStartDate) {
		this.coverageStartDate = coverageStartDate;
	}

	@JsonProperty("CoverageEndDate")
    private String coverageEndDate = "";

	public String getCoverageEndDate() {
		return coverageEndDate;
	}

	public void setCoverageEndDate(String coverageEndDate) {
		this.coverageEndDate = coverageEndDate;
	}

	@JsonProperty("PatientRelation")
    private String patientRelation = "";

	public String getPatientRelation() {
		return patientRelation;
	}

	public void setPatientRelation(String patientRelation) {
		this.patientRelation = patientRelation;
	}

	@JsonProperty("DependentRelationCode")
    private String dependentRelationCode = "";

	public String getDependentRelationCode() {
		return dependentRelationCode;
	}

	public void setDependentRelationCode(String dependentRelationCode) {
		this.dependentRelationCode = dependentRelationCode;
	}

	@JsonProperty("CEOptoutFlag")
    private String cEOptoutFlag = "";

	// A getter named with a run of capitals needs this annotation to stay tied to the
	// "CEOptoutFlag" key.
	@JsonProperty("CEOptoutFlag")
	public String getCEOptoutFlag() {
		return cEOptoutFlag;
	}

	public void setCEOptoutFlag(String cEOptoutFlag) {
		this.cEOptoutFlag = cEOptoutFlag;
	}

	// Flags are strings, not booleans, so any text value is accepted and written back as given; an
	// unset flag is "", not false.
	@JsonProperty("MedicalCoverageFlag")
    private String medicalCoverageFlag = "";

	public String getMedicalCoverageFlag() {
		return medicalCoverageFlag;
	}

	public void setMedicalCoverageFlag(String medicalCoverageFlag) {
		this.medicalCoverageFlag = medicalCoverageFlag;
	}

	@JsonProperty("RXCoverageFlag")
    private String rXCoverageFlag = "";

	// Annotation matches the field's key so only "RXCoverageFlag" is produced.
	@JsonProperty("RXCoverageFlag")
	public String getRXCoverageFlag() {
		return rXCoverageFlag;
	}

	public void setRXCoverageFlag(String rXCoverageFlag) {
		this.rXCoverageFlag = rXCoverageFlag;
	}

	@JsonProperty("DentalCoverageFlag")
    private String dentalCoverageFlag = "";

	public String getDentalCoverageFlag() {
		return dentalCoverageFlag;
	}

	public void setDentalCoverageFlag(String dentalCoverageFlag) {
		this.dentalCoverageFlag = dentalCoverageFlag;
	}

	@JsonProperty("ActiveFlag")
    private String activeFlag = "";

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	@JsonProperty("VoidFlag")
    private String voidFlag = "";

	public String getVoidFlag() {
		return voidFlag;
	}

	public void setVoidFlag(String voidFlag) {
		this.voidFlag = voidFlag;
	}

	@JsonProperty("CEMMOutputFlag")
    private String cEMMOutputFlag = "";

	// Annotated to bind the getter to the "CEMMOutputFlag" key rather than a derived lowercase
	// one.
	@JsonProperty("CEMMOutputFlag")
	public String getCEMMOutputFlag() {
		return cEMMOutputFlag;
	}

	public void setCEMMOutputFlag(String cEMMOutputFlag) {
		this.cEMMOutputFlag = cEMMOutputFlag;
	}

	@JsonProperty("AASorg")
    private String aASorg = "";

	// Same getter-to-key binding as the other capitalized getters, here for "AASorg".
	@JsonProperty("AASorg")
	public String getAASorg() {
		return aASorg;
	}

	public void setAASorg(String aASorg) {
		this.aASorg = aASorg;
	}

	@JsonProperty("AetnaSRCMemberID")
    private String aetnaSRCMemberID = "";

	public String getAetnaSRCMemberID() {
		return aetnaSRCMemberID;
	}

	public void setAetnaSRCMemberID(String aetnaSRCMemberID) {
		this.aetnaSRCMemberID = aetnaSRCMemberID;
	}

	@JsonProperty("AetnaCumbID")
    private String aetnaCumbID = "";

	public String getAetnaCumbID() {
		return aetnaCumbID;
	}

	public void setAetnaCumbID(String aetnaCumbID) {
		this.aetnaCumbID = aetnaCumbID;
	}

	@JsonProperty("AetnaSubCumbID")
    private String aetnaSubCumbID = "";

	public String getAetnaSubCumbID() {
		return aetnaSubCumbID;
	}

	public void setAetnaSubCumbID(String aetnaSubCumbID) {
		this.aetnaSubCumbID = aetnaSubCumbID;
	}

	@JsonProperty("MedicareContract")
    private String medicareContract = "";

	public String getMedicareContract() {
		return medicareContract;
	}

	public void setMedicareContract(String medicareContract) {
		this.medicareContract = medicareContract;
	}

	@JsonProperty("MedicarePlanBenefitPackage")
    private String medicarePlanBenefitPackage = "";

	public String getMedicarePlanBenefitPackage() {
		return medicarePlanBenefitPackage;
	}

	public void setMedicarePlanBenefitPackage(String medicarePlanBenefitPackage) {
		this.medicarePlanBenefitPackage = medicarePlanBenefitPackage;
	}

	@JsonProperty("RetireeHealthAccessFlag")
    private String retireeHealthAccessFlag = "";

	public String getRetireeHealthAccessFlag() {
		return retireeHealthAccessFlag;
	}

	public void setRetireeHealthAccessFlag(String retireeHealthAccessFlag) {
		this.retireeHealthAccessFlag = retireeHealthAccessFlag;
	}

	@JsonProperty("AHCEffectiveDate")
    private String aHCEffectiveDate = "";

	// Each of the following getters whose names begin with a run of capitals carries the same
	// annotation, binding it to its field's key.
	@JsonProperty("AHCEffectiveDate")
	public String getAHCEffectiveDate() {
		return aHCEffectiveDate;
	}

	public void setAHCEffectiveDate(String aHCEffectiveDate) {
		this.aHCEffectiveDate = aHCEffectiveDate;
	}

	// Held as a string, so no numeric range or format is enforced and arithmetic on it requires
	// parsing by the caller.
	@JsonProperty("AHCInvitationRate")
    private String aHCInvitationRate = "";

	@JsonProperty("AHCInvitationRate")
	public String getAHCInvitationRate() {
		return aHCInvitationRate;
	}

	public void setAHCInvitationRate(String aHCInvitationRate) {
		this.aHCInvitationRate = aHCInvitationRate;
	}

	@JsonProperty("AHCTransfertoATVDate")
    private String aHCTransfertoATVDate = "";

	@JsonProperty("AHCTransfertoATVDate")
	public String getAHCTransfertoATVDate() {
		return aHCTransfertoATVDate;
	}

	public void setAHCTransfertoATVDate(String aHCTransfertoATVDate) {
		this.aHCTransfertoATVDate = aHCTransfertoATVDate;
	}

	@JsonProperty("VIPFlag")
    private String vIPFlag = "";

	@JsonProperty("VIPFlag")
	public String getVIPFlag() {
		return vIPFlag;
	}

	public void setVIPFlag(String vIPFlag) {
		this.vIPFlag = vIPFlag;
	}

	@JsonProperty("FundingCategory")
    private String fundingCategory = "";

	public String getFundingCategory() {
		return fundingCategory;
	}

	public void setFundingCategory(String fundingCategory) {
		this.fundingCategory = fundingCategory;
	}

	@JsonProperty("EligibilityTier")
    private String eligibilityTier = "";

	public String getEligibilityTier() {
		return eligibilityTier;
	}

	public void setEligibilityTier(String eligibilityTier) {
		this.eligibilityTier = eligibilityTier;
	}

	@JsonProperty("PatientEmail")
    private String patientEmail = "";

	public String getPatientEmail() {
		return patientEmail;
	}

	public void setPatientEmail(String patientEmail) {
		this.patientEmail = patientEmail;
	}

	// Starts empty so an untouched record writes "GroupIDs": [] instead of omitting the key.
	@JsonProperty("GroupIDs")
    private List<GroupID> groupIDs = new ArrayList<GroupID>();
	
	// Returns the stored list itself, not a copy; adding to the result changes this record
	// directly.
	public List<GroupID> getGroupIDs() {
		return groupIDs;
	}

	// Replaces the list reference outright. Passing null makes the getter return null and drops
	// the key from the output under NON_NULL.
	public void setGroupIDs(List<GroupID> groupIDs) {
		this.groupIDs = groupIDs;
	}

	// The field order here does not affect output; the class-level order list puts OtherIDs before
	// PatientAddress.
	@JsonProperty("OtherIDs")
	private List<OtherID> otherIDs = new ArrayList<OtherID>();

	// No initializer, so this is null until set and the "PatientAddress" key is absent from a
	// default record's JSON.
	@JsonProperty("PatientAddress")	
	private PatientAddress patientAddress;

	public List<OtherID> getOtherIDs() {
		return otherIDs;
	}

	public void setOtherIDs(List<OtherID> otherIDs) {
		this.otherIDs = otherIDs;
	}

	// Can return null when no address was set or read; callers must check before reading members
	// of the result.
	public PatientAddress getPatientAddress() {
		return patientAddress;
	}

	public void setPatientAddress(PatientAddress patientAddress) {
		this.patientAddress = patientAddress;
	}

	// Holds several phone entries, each a PatientPhone object, in the order they were added or
	// read.
	@JsonProperty("PatientPhone")	
	private List<PatientPhone> patientPhone = new ArrayList<PatientPhone>();
	
	// Live list, as with the other list getters; callers append phone entries to it directly.
	public List<PatientPhone> getPatientPhone() {
		return patientPhone;
	}

	public void setPatientPhone(List<PatientPhone> patientPhone) {
		this.patientPhone = patientPhone;
	}

	// Starts empty like the other nested lists, so an unused record writes [] for "Providers".
	@JsonProperty("Providers")
	private List<Provider> providers = new ArrayList<Provider>();
	
	public List<Provider> getProviders() {
		return providers;
	}

	public void setProviders(List<Provider> providers) {
		this.providers = providers;
	}

	// Entries keep their insertion order, and that order is the order they appear in the JSON
	// array.
	@JsonProperty("Claims")	
	private List<Claim> claims = new ArrayList<Claim>();
	
	public List<Claim> getClaims() {
		return claims;
	}

	public void setClaims(List<Claim> claims) {
		this.claims = claims;
	}

	// Serialized under the "Diagnosis" key even though the element type and the field are named
	// differently.
	@JsonProperty("Diagnosis")	
	private List<Diagnosi> diagnosis = new ArrayList<Diagnosi>();
	
	public List<Diagnosi> getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(List<Diagnosi> diagnosis) {
		this.diagnosis = diagnosis;
	}

	// Starts empty; the setter can swap in any list, including one shared with another record,
	// since no copy is taken.
	@JsonProperty("Procedure")	
	private List<Procedure> procedure = new ArrayList<Procedure>();
	
	public List<Procedure> getProcedure() {
		return procedure;
	}

	public void setProcedure(List<Procedure> procedure) {
		this.procedure = procedure;
	}

	// Last in the key order, so "Rx" is always written after every other property present.
	@JsonProperty("Rx")	
	private List<Rx> rx = new ArrayList<Rx>();

	public List<Rx> getRx() {
		return rx;
	}

	// Setting null here removes "Rx" from the output and makes getRx return null instead of an
	// empty list.
	public void setRx(List<Rx> rx) {
		this.rx = rx;
	}
}
