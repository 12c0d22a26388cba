/*
 * Abstract, serializable base tied to one named field: subclasses implement element acceptance,
 * value mapping and map-entry updates, and a null fieldName is rejected with NullPointerException
 * at construction.
 */
package net.ralrovik.di.databuilder.json;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public abstract class Tokenizer<T> implements Serializable {
  
  private static final long serialVersionUID = 1L;

  @Getter
  protected int index;

  @NonNull
  protected final String fieldName;
  
  public abstract boolean accept(T elem);
  public abstract T value(T value);
  
  public abstract void update(Map.Entry<String, Object> entry, T value);
  
}
