/*
 * Holds three public values; Lombok's constructor rejects null for any.
 */
package net.ralrovik.di.core;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class Tuple2<X, Y, Z> 
{
   @NonNull public X dw_out;
   @NonNull public Y dp_out;
   @NonNull public Z out_dataFrame;
}
