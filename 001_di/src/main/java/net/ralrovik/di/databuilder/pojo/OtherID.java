/*
 * Carries one identifier triple (type, value, issuing organization) for Jackson. There are no
 * getters or setters: Jackson reaches the private fields through their JsonProperty annotations
 * and builds instances through the Lombok all-arguments constructor.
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
  "IDType",
  "IDValue",
  "IDIssuingOrg"
})
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({ "iDType", "iDValue", "iDIssuingOrg" })))
public class OtherID implements Serializable {

  private static final long serialVersionUID = 1L;

  @JsonProperty("IDType") private String iDType;
  @JsonProperty("IDValue") private String iDValue;
  @JsonProperty("IDIssuingOrg") private String iDIssuingOrg;
  
}
