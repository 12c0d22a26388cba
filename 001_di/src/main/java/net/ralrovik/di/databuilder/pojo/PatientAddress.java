/*
 * Holds a patient's postal address as seven required strings, with Lombok-generated accessors and
 * an all-arguments constructor that Jackson uses to build instances.
 */
package net.ralrovik.di.databuilder.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "Addressline1",
  "Addressline2",
  "Addressline3",
  "City",
  "Zipcd",
  "State",
  "Country"
})
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({ "addressline1", "addressline2", "addressline3", "city", "zipcd", "state", "country" })))
@Getter @Setter
public class PatientAddress implements Serializable {

  private static final long serialVersionUID = 1L;

  // NonNull makes the constructor and setters throw on null, so JSON that omits any address
  // property or gives it as null fails to deserialize.
  @JsonProperty("Addressline1") private @NonNull String addressline1;
  @JsonProperty("Addressline2") private @NonNull String addressline2;
  @JsonProperty("Addressline3") private @NonNull String addressline3;
  @JsonProperty("City") private @NonNull String city;
  @JsonProperty("Zipcd") private @NonNull String zipcd;
  @JsonProperty("State") private @NonNull String state;
  @JsonProperty("Country") private @NonNull String country;
  
}
