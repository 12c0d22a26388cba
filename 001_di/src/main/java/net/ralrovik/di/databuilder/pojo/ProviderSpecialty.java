/*
 * Pairs a specialty code with its description, and both are required: the only constructor and
 * both setters throw NullPointerException with the field name when given null. Jackson must create
 * the object through the annotated constructor, which binds SpecialtyCD and SpecialtyDesc from
 * JSON by the listed parameter names, so an entry lacking either key fails to read.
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
    "SpecialtyCD",
    "SpecialtyDesc"

})
public class ProviderSpecialty implements Serializable
{

	private static final long serialVersionUID = 1L;
	@JsonProperty("SpecialtyCD")
	   @NonNull 
	   private String specialtyCD;
	   
	   @JsonProperty("SpecialtyDesc")
	   @NonNull 
	   private String specialtyDesc;
	   
	   // The code is checked before the description, so if both are null the message says
	   // specialtyCD.
	   @ConstructorProperties({"specialtyCD", "specialtyDesc"})
	   public ProviderSpecialty(@NonNull String specialtyCD, @NonNull String specialtyDesc)
	   {
		   if (specialtyCD == null) {
				throw new NullPointerException("specialtyCD");
			}
		   if (specialtyDesc == null) {
				throw new NullPointerException("specialtyDesc");
			}
		   this.specialtyCD = specialtyCD;
		   this.specialtyDesc = specialtyDesc;
	   }

	@NonNull
	public String getSpecialtyCD() {
		return specialtyCD;
	}

	public void setSpecialtyCD(@NonNull String specialtyCD) {
		if (specialtyCD == null) {
			throw new NullPointerException("specialtyCD");
		}
		this.specialtyCD = specialtyCD;
	}

	@NonNull
	public String getSpecialtyDesc() {
		return specialtyDesc;
	}

	public void setSpecialtyDesc(@NonNull String specialtyDesc) {
		if (specialtyDesc == null) {
			throw new NullPointerException("specialtyDesc");
		}
		this.specialtyDesc = specialtyDesc;
	}
	   
}
