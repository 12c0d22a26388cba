/*
 * Holds one phone entry (type, usage type and number) as strings. Jackson builds it through the
 * three-argument constructor and reads it back through plain accessors.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "Type",
  "Usagetype",
  "Number"
})
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({ "type", "usagetype", "number" })))
public class PatientPhone implements Serializable {

  private static final long serialVersionUID = 1L;

  @JsonProperty("Type") private String type;
  @JsonProperty("Usagetype") private String usagetype;
  @JsonProperty("Number") private String number;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUsagetype() {
    return usagetype;
  }

  public void setUsagetype(String usagetype) {
    this.usagetype = usagetype;
  }

  public String getNumber() {
    return number;
  }

  public void setNumber(String number) {
    this.number = number;
  }

}
