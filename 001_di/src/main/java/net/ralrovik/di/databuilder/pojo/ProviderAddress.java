/*
 * Address of a provider that adds no state of its own; every part is handed on to PatientAddress.
 */
package net.ralrovik.di.databuilder.pojo;

import java.beans.ConstructorProperties;

import lombok.NonNull;

/**
 * The address of a provider, of the same shape as a patient's.
 */
public class ProviderAddress extends PatientAddress {

  private static final long serialVersionUID = 1L;

  /**
   * The names follow the parameter order so bean tools can map properties onto this constructor;
   * Lombok checks each argument for null.
   */
  @ConstructorProperties({ "addressline1", "addressline2", "addressline3", "city", "zipcd", "state", "country" })
  public ProviderAddress(@NonNull String addressline1, @NonNull String addressline2, @NonNull String addressline3,
      @NonNull String city, @NonNull String zipcd, @NonNull String state, @NonNull String country) {
    super(addressline1, addressline2, addressline3, city, zipcd, state, country);
  }
}
