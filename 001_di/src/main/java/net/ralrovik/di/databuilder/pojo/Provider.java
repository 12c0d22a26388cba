/*
 * Describes one provider for JSON output and input: identity and name strings, two lists of nested
 * specialty and phone objects, and one nested address object. The first five properties are marked
 * non-null, and their hand-written setters throw NullPointerException naming the field when given
 * null, while the other setters accept any value. No constructor is declared, so Jackson and
 * callers start from an empty object and fill it through setters; the five required fields stay
 * null, and so stay out of JSON, until their setters run. The two lists start empty and print as
 * [], and their getters hand out the live lists.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

/**
 * Only null properties are dropped from output. The order list puts the specialty, NPI, address
 * and phone keys last, even though some of their fields are declared after the accessor methods.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ProviderType",
    "ProviderNumber",
    "ProviderTaxID",
    "ProviderFacilityName",
    "ProviderFirstName",
    "ProviderLastName",
    "ProviderTitle",
    "ProviderOptout",
    "ProviderEmail",
    "AetnaUniqueProviderID",
    "AetnaMasterProviderID",
    "DeliveryTypeCD",
    "ProviderIDIssuingOID",
    "OriginalProviderID",
    "SourceIssuingOID",
    "DEA",
    "ProviderSpecialty",
    "NPI",
    "ProviderAddress",
    "ProviderPhone"
})
public class Provider implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	 // Required field: its setter rejects null, but the field has no initializer, so a new object
	 // holds null here until the setter is called.
	 @JsonProperty("ProviderType")
	   @NonNull 
	   private String providerType;
	 
   @JsonProperty("ProviderNumber")
   @NonNull 
   private String providerNumber;

   @JsonProperty("ProviderTaxID")
   @NonNull 
   private String providerTaxID;

   @JsonProperty("ProviderFacilityName")
   @NonNull 
   private String providerFacilityName;
   

   @JsonProperty("ProviderFirstName")
   @NonNull 
   private String providerFirstName;
   

   // From here on the string fields have no null check and no default, so a null value just leaves
   // the key out of the JSON.
   @JsonProperty("ProviderLastName")
   private String providerLastName;
   

   @JsonProperty("ProviderTitle")
   private String providerTitle;
   

   @JsonProperty("ProviderOptout")
   private String providerOptout;
   

   @JsonProperty("ProviderEmail")
   private String providerEmail;
   

   @JsonProperty("AetnaUniqueProviderID")
   private String aetnaUniqueProviderID;
   

   @JsonProperty("AetnaMasterProviderID")
   private String aetnaMasterProviderID;
   

   @JsonProperty("DeliveryTypeCD")
   private String deliveryTypeCD;
   

   @JsonProperty("ProviderIDIssuingOID")
   private String providerIDIssuingOID;
   

   @JsonProperty("OriginalProviderID")
   private String originalProviderID;
   

   @JsonProperty("SourceIssuingOID")
   private String sourceIssuingOID;
   

   // Both this annotation and the one on getDEA map to "DEA", so Jackson treats the field and the
   // getter as one property.
   @JsonProperty("DEA")
   private String dEA;
   
   @NonNull
   public String getProviderType() {
	return providerType;
}

// The null check runs before the assignment, so a rejected call leaves the old value in place; the
// exception message is the field name.
public void setProviderType(@NonNull String providerType) {
	if (providerType == null) {
		throw new NullPointerException("providerType");
	}
	this.providerType = providerType;
}

@NonNull
public String getProviderNumber() {
	return providerNumber;
}

public void setProviderNumber(@NonNull String providerNumber) {
	if (providerNumber == null) {
		throw new NullPointerException("providerNumber");
	}
	this.providerNumber = providerNumber;
}

@NonNull
public String getProviderTaxID() {
	return providerTaxID;
}

public void setProviderTaxID(@NonNull String providerTaxID) {
	if (providerTaxID == null) {
		throw new NullPointerException("providerTaxID");
	}
	this.providerTaxID = providerTaxID;
}

@NonNull
public String getProviderFacilityName() {
	return providerFacilityName;
}

public void setProviderFacilityName(@NonNull String providerFacilityName) {
	if (providerFacilityName == null) {
		throw new NullPointerException("providerFacilityName");
	}
	this.providerFacilityName = providerFacilityName;
}

@NonNull
public String getProviderFirstName() {
	return providerFirstName;
}

public void setProviderFirstName(@NonNull String providerFirstName) {
	if (providerFirstName == null) {
		throw new NullPointerException("providerFirstName");
	}
	this.providerFirstName = providerFirstName;
}

public String getProviderLastName() {
	return providerLastName;
}

public void setProviderLastName(String providerLastName) {
	this.providerLastName = providerLastName;
}

public String getProviderTitle() {
	return providerTitle;
}

public void setProviderTitle(String providerTitle) {
	this.providerTitle = providerTitle;
}

public String getProviderOptout() {
	return providerOptout;
}

public void setProviderOptout(String providerOptout) {
	this.providerOptout = providerOptout;
}

public String getProviderEmail() {
	return providerEmail;
}

public void setProviderEmail(String providerEmail) {
	this.providerEmail = providerEmail;
}

public String getAetnaUniqueProviderID() {
	return aetnaUniqueProviderID;
}

public void setAetnaUniqueProviderID(String aetnaUniqueProviderID) {
	this.aetnaUniqueProviderID = aetnaUniqueProviderID;
}

public String getAetnaMasterProviderID() {
	return aetnaMasterProviderID;
}

public void setAetnaMasterProviderID(String aetnaMasterProviderID) {
	this.aetnaMasterProviderID = aetnaMasterProviderID;
}

public String getDeliveryTypeCD() {
	return deliveryTypeCD;
}

public void setDeliveryTypeCD(String deliveryTypeCD) {
	this.deliveryTypeCD = deliveryTypeCD;
}

public String getProviderIDIssuingOID() {
	return providerIDIssuingOID;
}

public void setProviderIDIssuingOID(String providerIDIssuingOID) {
	this.providerIDIssuingOID = providerIDIssuingOID;
}

public String getOriginalProviderID() {
	return originalProviderID;
}

public void setOriginalProviderID(String originalProviderID) {
	this.originalProviderID = originalProviderID;
}

public String getSourceIssuingOID() {
	return sourceIssuingOID;
}

public void setSourceIssuingOID(String sourceIssuingOID) {
	this.sourceIssuingOID = sourceIssuingOID;
}

// Repeats the field's key on the getter, so the getter is tied to "DEA" rather than to a name
// Jackson derives from the method name.
@JsonProperty("DEA")
public String getDEA() {
	return dEA;
}

public void setDEA(String dEA) {
	this.dEA = dEA;
}

// Starts as an empty list, so the key is written as [] when no specialty was added; entries are
// added through the returned list or by replacing the list with the setter.
@JsonProperty("ProviderSpecialty")
   private List<ProviderSpecialty> providerSpecialty = new ArrayList<ProviderSpecialty>();

   public List<ProviderSpecialty> getProviderSpecialty() {
	return providerSpecialty;
   }

   public void setProviderSpecialty(List<ProviderSpecialty> providerSpecialty) {
	this.providerSpecialty = providerSpecialty;
   }
   
   @JsonProperty("NPI")
   private String nPI;

   // Same pairing as for DEA: the getter names the key itself so it joins the nPI field under
   // "NPI".
   @JsonProperty("NPI")
   public String getNPI() {
	return nPI;
   }

   public void setNPI(String nPI) {
	this.nPI = nPI;
   }
   
   // No default, so the address is left out of output until it is set.
   @JsonProperty("ProviderAddress")
   private ProviderAddress providerAddress;

   public ProviderAddress getProviderAddress() {
	return providerAddress;
   }

   public void setProviderAddress(ProviderAddress providerAddress) {
	this.providerAddress = providerAddress;
   }
   
   @JsonProperty("ProviderPhone")
   private List<ProviderPhone> providerPhone = new ArrayList<ProviderPhone>();

   public List<ProviderPhone> getProviderPhone() {
	return providerPhone;
   }

   public void setProviderPhone(List<ProviderPhone> providerPhone) {
	this.providerPhone = providerPhone;
   }
   

}
