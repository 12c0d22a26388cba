-- Adds the Envision KEY2 of the medcopal example's patients, as protectdata(key, 'KEY') gives them: the Envision
-- mapper takes 1 for every first name, so JOHN SMITH's KEY2 is 123456789M8002151 and MARY DOE's 234567890F7511031.
UPSERT INTO PATID_LOOKUP (PATIENT_ID, KEY2) VALUES ('P0001', '_XCSHa8Lr1d2n0KyPhJdFuINaWqY82HZqWKtyopq-zs');
UPSERT INTO PATID_LOOKUP (PATIENT_ID, KEY2) VALUES ('P0002', 'Mu6tEwtp8erS4yJIuWL6wOINaWqY82HZqWKtyopq-zs');
