package net.ralrovik.di.databuilder;

import java.util.Map;

import net.ralrovik.di.core.api.exception.DataBuilderException;
import net.ralrovik.di.databuilder.json.GenericJsonCreator;
import net.ralrovik.di.dataprocessor.DataProcessConfiguration;

import org.apache.spark.api.java.JavaPairRDD;
import org.apache.spark.api.java.function.PairFunction;
import org.apache.spark.sql.DataFrame;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.Tuple2;

/**
 * Builds one output record per DataFrame row: each row's column values are copied into a fixed
 * JSON template, and the result is paired with the row's MASTER_SUPPLIER_ID value.
 */
public class JsonBuilder extends Abstractbuilder<String, String> {

    private static final Logger log = LoggerFactory
            .getLogger(JsonBuilder.class);
    /**
     * The anonymous function in build captures this instance, so Spark serializes the builder
     * along with the function when it sends the task to executors.
     */
    private static final long serialVersionUID = 1L;

    public JsonBuilder(DataProcessConfiguration config) {
        super(config);
    }

    /**
     * The RDD is lazy, so nothing is converted until an action runs. Errors thrown inside call
     * appear at that point, not when build returns. An empty DataFrame yields an empty pair RDD.
     */
    @Override
    public JavaPairRDD<String, String> build(DataFrame data)
            throws DataBuilderException {
        log.info("Intialized to constaruct Ouput Json");
        // toJSON turns each row into one JSON object string keyed by column name, so call receives
        // exactly one row per invocation.
        JavaPairRDD<String, String> mapToPair = data.toJSON()
                .toJavaRDD()
                .mapToPair(
                        new PairFunction<String, String, String>() {

                            // The function is serialized and shipped to executors, so it needs a
                            // stable serial version like the enclosing class.
                            private static final long serialVersionUID = 1L;

                            @Override
                            public Tuple2<String, String> call(String data)
                                    throws Exception {
                                // A new creator is built for every row because update changes its
                                // document in place. Reusing one across rows would carry values
                                // from one record into the next. Every template field starts out
                                // empty except a few placeholder values, which stay in the output
                                // when no column overwrites them.
                                GenericJsonCreator genericJsonCreator = new GenericJsonCreator(
                                        "{\"MasterSupplierID\":\"\",\"AHMSupplierID\":\"\",\"MemberID\":\"\",\"PatientID\":\"\",\"ClientPatientID\":\"\",\"PatientGender\":\"\",\"PatientDateofBirth\":\"\",\"PatientFirstName\":\"\",\"PatientMiddleName\":\"\",\"PatientLastName\":\"\",\"PatientSuffix\":\"\",\"PatientSalutation\":\"\",\"PatientLast4SSN\":\"\",\"PatientSSN\":\"\",\"SubscriberSSN\":\"\",\"SubscriberID\":\"\",\"SubscriberAHMSupplierID\":\"\",\"SubscriberPatientID\":\"\",\"PSUID\":\"\",\"PCPID\":\"\",\"CoverageStartDate\":\"\",\"CoverageEndDate\":\"\",\"GroupIDs\":{\"GroupList\":[{\"Type\":\"GroupID1\",\"Value\":\"\"},{\"Type\":\"GroupID2\",\"Value\":\"\"},{\"Type\":\"GroupID3\",\"Value\":\"\"},{\"Type\":\"GroupID4\",\"Value\":\"\"},{\"Type\":\"GroupID5\",\"Value\":\"\"},{\"Type\":\"GroupID6\",\"Value\":\"\"},{\"Type\":\"GroupID7\",\"Value\":\"\"},{\"Type\":\"GroupID8\",\"Value\":\"\"},{\"Type\":\"GroupID9\",\"Value\":\"\"},{\"Type\":\"GroupID10\",\"Value\":\"\"}]},\"PatientRelation\":\"\",\"DependentRelationCode\":\"\",\"CEOptoutFlag\":\"\",\"OtherIDs\":{\"IDList\":[{\"IDType\":\"HIPAAID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"EMPGENID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"CARDID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"EMPID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"SSOID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"SSOIDOUT\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"},{\"IDType\":\"POLICYID\",\"IDValue\":\"\",\"IDIssuingOrg\":\"\"}]},\"MedicalCoverageFlag\":\"\",\"RXCoverageFlag\":\"\",\"DentalCoverageFlag\":\"\",\"ActiveFlag\":\"\",\"VoidFlag\":\"\",\"CEMMOutputFlag\":\"\",\"AASorg\":\"\",\"AetnaSRCMemberID\":\"\",\"AetnaCumbID\":\"\",\"AetnaSubCumbID\":\"\",\"MedicareContract\":\"\",\"MedicarePlanBenefitPackage\":\"\",\"RetireeHealthAccessFlag\":\"\",\"AHCEffectiveDate\":\"\",\"AHCInvitationRate\":\"\",\"AHCTransfertoATVDate\":\"\",\"VIPFlag\":\"\",\"FundingCategory\":\"\",\"EligibilityTier\":\"\",\"PatientEmail\":\"\",\"PatientAddress\":{\"Addressline1\":\"\",\"Addressline2\":\"\",\"Addressline3\":\"\",\"City\":\"\",\"Zipcd\":\"\",\"State\":\"\",\"Country\":\"\"},\"PatientPhone\":{\"Phonelist\":[{\"Type\":\"VOICE\",\"Usagetype\":\"HOME\",\"Number\":\"HOME_PHONE\"},{\"Type\":\"FAX\",\"Usagetype\":\"HOME\",\"Number\":\"\"},{\"Type\":\"VOICE\",\"Usagetype\":\"HOME\",\"Number\":\"WORK_PHONE\"}]},\"Providers\":[{\"ProviderType\":\"\",\"ProviderNumber\":\"\",\"ProviderTaxID\":\"\",\"ProviderFacilityName\":\"\",\"ProviderFirstName\":\"\",\"ProviderLastName\":\"\",\"ProviderTitle\":\"\",\"ProviderOptout\":\"\",\"ProviderEmail\":\"\",\"AetnaUniqueProviderID\":\"\",\"AetnaMasterProviderID\":\"\",\"DeliveryTypeCD\":\"\",\"ProviderIDIssuingOID\":\"\",\"OriginalProviderID\":\"\",\"SourceIssuingOID\":\"\",\"DEA\":\"\",\"ProviderSpecialty\":[{\"SpecialtyCD1\":\"std_spec1\",\"SpecialtyDesc1\":\"\"},{\"SpecialtyCD2\":\"std_spec2\",\"SpecialtyDesc1\":\"\"},{\"SpecialtyCD3\":\"std_spec3\",\"SpecialtyDesc1\":\"\"},{\"CustomSpecialtyCD\":\"Provider_Specialty\",\"CustomSpecialtyDesc\":\"\"}],\"NPI\":\"npi\",\"ProviderAddress\":{\"Addressline1\":\"\",\"Addressline2\":\"\",\"Addressline3\":\"\",\"City\":\"\",\"Zipcd\":\"\",\"State\":\"\",\"Country\":\"\"},\"ProviderPhone\":[{\"Type\":\"VOICE\",\"Usagetype\":\"HOME\",\"Number\":\"\"},{\"Type\":\"FAX\",\"Usagetype\":\"HOME\",\"Number\":\"\"},{\"Type\":\"VOICE\",\"Usagetype\":\"HOME\",\"Number\":\"\"}]}],\"Claims\":[{\"ClaimID\":\"\",\"OriginalClaimNumber\":\"\",\"ClaimType\":\"\",\"FirstDateofService\":\"\",\"LastDateofService\":\"\",\"AdmissionDate\":\"\",\"DischargeDate\":\"\",\"PatientDischargeStatus\":\"\",\"DRGCode\":\"\",\"AttendingProviderID\":\"\",\"OperatingProviderID\":\"\",\"OtherProviderID\":\"\",\"ClaimReceivedDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"ServicingOrgOID\":\"\",\"VoidFlag\":\"\",\"ExcludeFlag\":\"\",\"PrincipalDiagnosisCD\":\"\",\"AdmittingDiagnosisCD\":\"\",\"CodesetType\":\"\",\"FacilityNPI\":\"\",\"ClaimBillFacilityTypeCode\":\"\",\"ClaimBillClassificationCode\":\"\",\"AdmissionSourceCode\":\"\",\"ClaimBillFrequencyCode\":\"\",\"AdmissionTypeCode\":\"\"}],\"Diagnosis\":[{\"DiagnosisCD\":[],\"CodeSystem\":\"\",\"ClaimNumber\":\"\",\"ClaimLineNumber\":\"\",\"ServiceDate\":\"\",\"ServicingLocationOID\":\"\",\"ProviderID\":\"\",\"VoidFlag\":\"\",\"ExcludeFlag\":\"\",\"PaidDate\":\"\",\"ReceivedDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"PlaceofServiceCD\":\"\",\"AdmissionFlag\":\"\",\"TaxID\":\"\",\"TaxIDFormatCode\":\"\",\"TaxIDQualifier\":\"\",\"AetnaFileID\":\"\"}],\"Procedure\":[{\"ProcedureCode\":[],\"CodeSystem\":\"\",\"ClaimNumber\":\"\",\"ClaimLineNumber\":\"\",\"ServiceDate\":\"\",\"ServicingLocationOID\":\"\",\"ServiceTypeCD\":\"\",\"ProviderID\":\"\",\"VoidFlag\":\"\",\"ExcludeFlag\":\"\",\"PaidDate\":\"\",\"ReceivedDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"Modifiers\":[\"\"],\"PlaceofServiceCD\":\"\",\"TaxID\":\"\",\"TaxIDFormatCode\":\"\",\"TaxIDQualifier\":\"\",\"AetnaFileID\":\"\"}],\"Rx\":[{\"DrugCode\":\"\",\"ServiceDate\":\"\",\"CodeSystem\":\"\",\"ClaimNumber\":\"\",\"DaysSupplied\":\"\",\"Quantity\":\"\",\"ProviderID\":\"\",\"VoidFlag\":\"\",\"ExcludeFlag\":\"\",\"PaidDate\":\"\",\"ReceivedDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"ServicingLocationOID\":\"\",\"RefillCount\":\"\",\"AetnaFileID\":\"\",\"GenericCode\":\"\",\"FormularyCode\":\"\"}],\"Labs\":[{\"Loinc\":\"\",\"ServiceDate\":\"\",\"LabTestName\":\"\",\"LabNumericResult\":\"\",\"UnitofMeasure\":\"\",\"LabTestMinValue\":\"\",\"LabTestMaxValue\":\"\",\"ProviderID\":\"\",\"LabTextResult\":\"\",\"AbnormalIndicator\":\"\",\"VoidFlag\":\"\",\"ExcludeFlag\":\"\",\"ReceivedDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"CodeSetType\":\"\"}],\"BiometricHRA\":[{\"HRASourceQuestionID\":\"\",\"HRASourceAnswerID\":\"\",\"HRASourceAssessmentID\":\"\",\"ResponseText\":\"\",\"ResponseValue\":\"\",\"ResponseDate\":\"\",\"FeedSource\":\"\",\"VendorSource\":\"\",\"LocationSource\":\"\",\"VoidFlag\":\"\"}]}");
                                // The keys are paths in the template, written without the leading
                                // "$.". The values are the row column names that feed them.
                                // Several paths can share one column, and a column name with no
                                // matching row key is skipped below.
                                Map<String, String> constructMap = genericJsonCreator
                                        .ConstructMap("{\"MasterSupplierID\":\"MASTER_SUPPLIER_ID\",\"AHMSupplierID\":\"AHM_SUPPLIER_ID\",\"MemberID\":\"MEMBER_ID\",\"PatientID\":\"PATIENT_ID\",\"ClientPatientID\":\"CLIENT_ID\",\"PatientGender\":\"PATIENT_GENDER\",\"PatientDateofBirth\":\"PATIENT_DOB\",\"PatientFirstName\":\"PATIENT_FIRST_NAME\",\"PatientMiddleName\":\"PATIENT_MIDDLE_NAME\",\"PatientLastName\":\"PATIENT_LAST_NAME\",\"PatientSuffix\":\"PATIENT_SUFFIX\",\"PatientSalutation\":\"PATIENT_SALUTATION\",\"PatientLast4SSN\":\"\",\"PatientSSN\":\"PATIENT_SSN\",\"SubscriberSSN\":\"SUBSCRIBER_SSN\",\"SubscriberID\":\"SUBSCRIBER_NUMBER\",\"SubscriberAHMSupplierID\":\"SUB_AHM_SUPPLIER_ID\",\"SubscriberPatientID\":\"SUB_PATIENT_ID\",\"PSUID\":\"\",\"PCPID\":\"PCP_ID\",\"CoverageStartDate\":\"EFFECTIVE_DATE\",\"CoverageEndDate\":\"TERMINATION_DATE\",\"GroupIDs.GroupList[0].Value\":\"GROUPID1\",\"GroupIDs.GroupList[1].Value\":\"GROUPID2\",\"GroupIDs.GroupList[2].Value\":\"GROUPID3\",\"GroupIDs.GroupList[3].Value\":\"GROUPID4\",\"GroupIDs.GroupList[4].Value\":\"GROUPID5\",\"GroupIDs.GroupList[5].Value\":\"GROUPID6\",\"GroupIDs.GroupList[6].Value\":\"GROUPID7\",\"GroupIDs.GroupList[7].Value\":\"GROUPID8\",\"GroupIDs.GroupList[8].Value\":\"GROUPID9\",\"GroupIDs.GroupList[9].Value\":\"GROUPID10\",\"PatientRelation\":\"PATIENT_RELATIONSHIP\",\"DependentRelationCode\":\"DEPENDENT_RELATIONSHIP\",\"CEOptoutFlag\":\"\",\"OtherIDs.IDList[0].IDValue\":\"\",\"OtherIDs.IDList[0].IDIssuingOrg\":\"\",\"OtherIDs.IDList[1].IDValue\":\"\",\"OtherIDs.IDList[1].IDIssuingOrg\":\"\",\"OtherIDs.IDList[2].IDValue\":\"\",\"OtherIDs.IDList[2].IDIssuingOrg\":\"\",\"OtherIDs.IDList[3].IDValue\":\"\",\"OtherIDs.IDList[3].IDIssuingOrg\":\"\",\"OtherIDs.IDList[4].IDValue\":\"\",\"OtherIDs.IDList[4].IDIssuingOrg\":\"\",\"OtherIDs.IDList[5].IDValue\":\"\",\"OtherIDs.IDList[5].IDIssuingOrg\":\"\",\"OtherIDs.IDList[6].IDValue\":\"\",\"OtherIDs.IDList[6].IDIssuingOrg\":\"\",\"MedicalCoverageFlag\":\"\",\"RXCoverageFlag\":\"\",\"DentalCoverageFlag\":\"\",\"ActiveFlag\":\"\",\"VoidFlag\":\"\",\"CEMMOutputFlag\":\"\",\"AASorg\":\"\",\"AetnaSRCMemberID\":\"\",\"AetnaCumbID\":\"\",\"AetnaSubCumbID\":\"\",\"MedicareContract\":\"\",\"MedicarePlanBenefitPackage\":\"\",\"RetireeHealthAccessFlag\":\"\",\"AHCEffectiveDate\":\"\",\"AHCInvitationRate\":\"\",\"AHCTransfertoATVDate\":\"\",\"VIPFlag\":\"VIP_FLAG\",\"FundingCategory\":\"\",\"EligibilityTier\":\"\",\"PatientEmail\":\"PATIENT_EMAIL_ADDRESS\",\"PatientAddress.Addressline1\":\"PATIENT_ADDRESS_1\",\"PatientAddress.Addressline2\":\"PATIENT_ADDRESS_2\",\"PatientAddress.Addressline3\":\"\",\"PatientAddress.City\":\"PATIENT_CITY\",\"PatientAddress.Zipcd\":\"PATIENT_ZIP_CODE\",\"PatientAddress.State\":\"PATIENT_STATE\",\"PatientAddress.Country\":\"PATIENT_COUNTRY\",\"PatientPhone.Phonelist[0].Number\":\"HOME_PHONE\",\"PatientPhone.Phonelist[1].Number\":\"\",\"PatientPhone.Phonelist[2].Number\":\"WORK_PHONE\",\"Providers[0].ProviderType\":\"\",\"Providers[0].ProviderNumber\":\"\",\"Providers[0].ProviderTaxID\":\"\",\"Providers[0].ProviderFacilityName\":\"\",\"Providers[0].ProviderFirstName\":\"\",\"Providers[0].ProviderLastName\":\"\",\"Providers[0].ProviderTitle\":\"\",\"Providers[0].ProviderOptout\":\"\",\"Providers[0].ProviderEmail\":\"\",\"Providers[0].AetnaUniqueProviderID\":\"\",\"Providers[0].AetnaMasterProviderID\":\"\",\"Providers[0].DeliveryTypeCD\":\"\",\"Providers[0].ProviderIDIssuingOID\":\"\",\"Providers[0].OriginalProviderID\":\"\",\"Providers[0].SourceIssuingOID\":\"\",\"Providers[0].DEA\":\"\",\"Providers[0].ProviderSpecialty[0].SpecialtyCD1\":\"\",\"Providers[0].ProviderSpecialty[0].SpecialtyDesc1\":\"\",\"Providers[0].ProviderSpecialty[1].SpecialtyCD2\":\"\",\"Providers[0].ProviderSpecialty[2].SpecialtyCD3\":\"\",\"Providers[0].ProviderSpecialty[3].CustomSpecialtyCD\":\"\",\"Providers[0].ProviderSpecialty[3].CustomSpecialtyDesc\":\"\",\"Providers[0].NPI\":\"\",\"Providers[0].ProviderAddress.Addressline1\":\"\",\"Providers[0].ProviderAddress.Addressline2\":\"\",\"Providers[0].ProviderAddress.Addressline3\":\"\",\"Providers[0].ProviderAddress.City\":\"\",\"Providers[0].ProviderAddress.Zipcd\":\"\",\"Providers[0].ProviderAddress.State\":\"\",\"Providers[0].ProviderAddress.Country\":\"\",\"Providers[0].ProviderPhone[0].Type\":\"\",\"Providers[0].ProviderPhone[0].Usagetype\":\"\",\"Providers[0].ProviderPhone[0].Number\":\"\",\"Providers[0].ProviderPhone[1].Type\":\"\",\"Providers[0].ProviderPhone[1].Usagetype\":\"\",\"Providers[0].ProviderPhone[1].Number\":\"\",\"Providers[0].ProviderPhone[2].Type\":\"\",\"Providers[0].ProviderPhone[2].Usagetype\":\"\",\"Providers[0].ProviderPhone[2].Number\":\"\",\"Claims[0].ClaimID\":\"\",\"Claims[0].OriginalClaimNumber\":\"\",\"Claims[0].ClaimType\":\"\",\"Claims[0].FirstDateofService\":\"\",\"Claims[0].LastDateofService\":\"\",\"Claims[0].AdmissionDate\":\"\",\"Claims[0].DischargeDate\":\"\",\"Claims[0].PatientDischargeStatus\":\"\",\"Claims[0].DRGCode\":\"\",\"Claims[0].AttendingProviderID\":\"\",\"Claims[0].OperatingProviderID\":\"\",\"Claims[0].OtherProviderID\":\"\",\"Claims[0].ClaimReceivedDate\":\"\",\"Claims[0].FeedSource\":\"\",\"Claims[0].VendorSource\":\"\",\"Claims[0].ServicingOrgOID\":\"\",\"Claims[0].VoidFlag\":\"\",\"Claims[0].ExcludeFlag\":\"\",\"Claims[0].PrincipalDiagnosisCD\":\"\",\"Claims[0].AdmittingDiagnosisCD\":\"\",\"Claims[0].CodesetType\":\"\",\"Claims[0].FacilityNPI\":\"\",\"Claims[0].ClaimBillFacilityTypeCode\":\"\",\"Claims[0].ClaimBillClassificationCode\":\"\",\"Claims[0].AdmissionSourceCode\":\"\",\"Claims[0].ClaimBillFrequencyCode\":\"\",\"Claims[0].AdmissionTypeCode\":\"\",\"Diagnosis[0].DiagnosisCD[0]\":\"\",\"Diagnosis[0].CodeSystem\":\"\",\"Diagnosis[0].ClaimNumber\":\"\",\"Diagnosis[0].ClaimLineNumber\":\"\",\"Diagnosis[0].ServiceDate\":\"\",\"Diagnosis[0].ServicingLocationOID\":\"\",\"Diagnosis[0].ProviderID\":\"\",\"Diagnosis[0].VoidFlag\":\"\",\"Diagnosis[0].ExcludeFlag\":\"\",\"Diagnosis[0].PaidDate\":\"\",\"Diagnosis[0].ReceivedDate\":\"\",\"Diagnosis[0].FeedSource\":\"\",\"Diagnosis[0].VendorSource\":\"\",\"Diagnosis[0].PlaceofServiceCD\":\"\",\"Diagnosis[0].AdmissionFlag\":\"\",\"Diagnosis[0].TaxID\":\"\",\"Diagnosis[0].TaxIDFormatCode\":\"\",\"Diagnosis[0].TaxIDQualifier\":\"\",\"Diagnosis[0].AetnaFileID\":\"\",\"Procedure[0].ProcedureCode[0]\":\"\",\"Procedure[0].CodeSystem\":\"\",\"Procedure[0].ClaimNumber\":\"\",\"Procedure[0].ClaimLineNumber\":\"\",\"Procedure[0].ServiceDate\":\"\",\"Procedure[0].ServicingLocationOID\":\"\",\"Procedure[0].ServiceTypeCD\":\"\",\"Procedure[0].ProviderID\":\"\",\"Procedure[0].VoidFlag\":\"\",\"Procedure[0].ExcludeFlag\":\"\",\"Procedure[0].PaidDate\":\"\",\"Procedure[0].ReceivedDate\":\"\",\"Procedure[0].FeedSource\":\"\",\"Procedure[0].VendorSource\":\"\",\"Procedure[0].Modifiers\":\"\",\"Procedure[0].PlaceofServiceCD\":\"\",\"Procedure[0].TaxID\":\"\",\"Procedure[0].TaxIDFormatCode\":\"\",\"Procedure[0].TaxIDQualifier\":\"\",\"Procedure[0].AetnaFileID\":\"\",\"Rx[0].DrugCode\":\"\",\"Rx[0].ServiceDate\":\"\",\"Rx[0].CodeSystem\":\"\",\"Rx[0].ClaimNumber\":\"\",\"Rx[0].DaysSupplied\":\"\",\"Rx[0].Quantity\":\"\",\"Rx[0].ProviderID\":\"\",\"Rx[0].VoidFlag\":\"\",\"Rx[0].ExcludeFlag\":\"\",\"Rx[0].PaidDate\":\"\",\"Rx[0].ReceivedDate\":\"\",\"Rx[0].FeedSource\":\"\",\"Rx[0].VendorSource\":\"\",\"Rx[0].ServicingLocationOID\":\"\",\"Rx[0].RefillCount\":\"\",\"Rx[0].AetnaFileID\":\"\",\"Rx[0].GenericCode\":\"\",\"Rx[0].FormularyCode\":\"\",\"Labs[0].Loinc\":\"\",\"Labs[0].ServiceDate\":\"\",\"Labs[0].LabTestName\":\"\",\"Labs[0].LabNumericResult\":\"\",\"Labs[0].UnitofMeasure\":\"\",\"Labs[0].LabTestMinValue\":\"\",\"Labs[0].LabTestMaxValue\":\"\",\"Labs[0].ProviderID\":\"\",\"Labs[0].LabTextResult\":\"\",\"Labs[0].AbnormalIndicator\":\"\",\"Labs[0].VoidFlag\":\"\",\"Labs[0].ExcludeFlag\":\"\",\"Labs[0].ReceivedDate\":\"\",\"Labs[0].FeedSource\":\"\",\"Labs[0].VendorSource\":\"\",\"Labs[0].CodeSetType\":\"\",\"BiometricHRA[0].HRASourceQuestionID\":\"\",\"BiometricHRA[0].HRASourceAnswerID\":\"\",\"BiometricHRA[0].HRASourceAssessmentID\":\"\",\"BiometricHRA[0].ResponseText\":\"\",\"BiometricHRA[0].ResponseValue\":\"\",\"BiometricHRA[0].ResponseDate\":\"\",\"BiometricHRA[0].FeedSource\":\"\",\"BiometricHRA[0].VendorSource\":\"\",\"BiometricHRA[0].LocationSource\":\"\",\"BiometricHRA[0].VoidFlag\":\"\"}");
                                // Column name to value for this row. Nested output fields are
                                // filled only from these top-level row columns.
                                Map<String, String> mapedJson = genericJsonCreator.ConstructMap(data);
                                // Map.get returns null when the row has no MASTER_SUPPLIER_ID
                                // column, so the pair key can be null.
                                String json_key = mapedJson.get("MASTER_SUPPLIER_ID");
                                // Copy each mapped column value of the row into its template path
                                constructMap.forEach((s, t) -> {

                                    // A template path is written only when its column is present
                                    // in this row. Otherwise the template's default value stays in
                                    // place.
                                    if (mapedJson.containsKey(t)) {
                                        // The "$." prefix makes the stored path a root-relative
                                        // JsonPath. For example, "GroupIDs.GroupList[0].Value"
                                        // becomes "$.GroupIDs.GroupList[0].Value" and sets the
                                        // Value of the first GroupList entry.
                                        genericJsonCreator.update(String.format("$.%s", s), mapedJson.get(t));

                                    }
                                });
                                // Each key names a top-level array in the template, and each value
                                // names the field of its entries that this call examines. It runs
                                // after all updates so that this field already holds the row's
                                // data rather than the template's default.
                                genericJsonCreator.removeUnnecessaryData("{\"Providers\":\"ProviderNumber\",\"Claims\":\"ClaimID\",\"Diagnosis\":\"ClaimNumber\",\"Procedure\":\"ClaimNumber\",\"Rx\":\"ClaimNumber\",\"Labs\":\"ServiceDate\",\"BiometricHRA\":\"HRASourceQuestionID\"}");
                                // Passing the document through org.json JSONObject gives a compact
                                // string. JSONObject does not keep insertion order, so field order
                                // in the output can differ from the template's order.
                                String finaljson = new JSONObject(genericJsonCreator.getJson()).toString();
                                // One pair per input row. Rows that share a MASTER_SUPPLIER_ID
                                // produce separate pairs with the same key.
                                return new Tuple2<String, String>(json_key, finaljson);

                            }
                        });
        return mapToPair;
    }
}
