/*
 * Holds one phone entry with three required strings, checked for null both at construction and in
 * each setter. There is no no-argument constructor, so Jackson builds the object through the
 * annotated constructor and matches the JSON keys Type, Usagetype and Number to its parameters.
 * Input that lacks any of the three keys therefore fails to read.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.NonNull;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Type",
    "Usagetype",
    "Number"
})
public class ProviderPhone implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("Type")
	   @NonNull 
	   private String type;
	   
	   @JsonProperty("Usagetype")
	   @NonNull 
	   private String usagetype;
	   
	   @JsonProperty("Number")
	   @NonNull 
	   private String number;
	   
	   // Checks run in parameter order before any field is set, so when several arguments are null
	   // the message names the first one; with all three null it says type.
	   @ConstructorProperties({"type", "usagetype", "number"})
	   public ProviderPhone(@NonNull String type, @NonNull String usagetype, @NonNull String number)
	   {
		   if (type == null) {
				throw new NullPointerException("type");
			}
		   if (usagetype == null) {
				throw new NullPointerException("usagetype");
			}
		   if (number == null) {
				throw new NullPointerException("number");
			}
		   this.type = type;
		   this.usagetype = usagetype;
		   this.number = number;
	   }

	@NonNull
	public String getType() {
		return type;
	}

	// Same check as the constructor; since only the constructor and the setters assign the fields,
	// none of them can be set to null.
	public void setType(@NonNull String type) {
		if (type == null) {
			throw new NullPointerException("type");
		}
		this.type = type;
	}

	@NonNull
	public String getUsagetype() {
		return usagetype;
	}

	public void setUsagetype(@NonNull String usagetype) {
		if (usagetype == null) {
			throw new NullPointerException("usagetype");
		}
		this.usagetype = usagetype;
	}

	@NonNull
	public String getNumber() {
		return number;
	}

	public void setNumber(@NonNull String number) {
		if (number == null) {
			throw new NullPointerException("number");
		}
		this.number = number;
	}
	
}
