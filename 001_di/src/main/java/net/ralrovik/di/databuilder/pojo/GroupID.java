/*
 * Jackson bean for one group entry, written with Type before Value and null fields left out;
 * Lombok generates the getters, setters and an all-arguments constructor whose
 * ConstructorProperties names let a bean reader build it from properties.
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

/**
 * One entry of GroupIDs.GroupList: the group kind (GroupID1..GroupID10) and its value.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
  "Type",
  "Value"
})
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({ "type", "value" })))
@Getter @Setter
public class GroupID implements Serializable {

  private static final long serialVersionUID = 1L;

  // Lombok's @NonNull makes the generated constructor and setter throw NullPointerException on
  // null, so both fields are always set.
  @JsonProperty("Type") private @NonNull String type;
  @JsonProperty("Value") private @NonNull String value;

}
