/*
 * Checks a DataProcessConfiguration before any Spark work starts. isValid runs a fixed sequence of
 * checks, turns the first exception thrown into a false result, and keeps that exception's message
 * in the exception field for the caller to read. The checks in validateDataProcessConstant require
 * that the encryption, reader, mapper, transform, builder, writer and publisher keys are each set.
 */
package net.ralrovik.di.dataprocessor;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import net.ralrovik.di.core.api.constant.DataProcessorConstant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor
public class DataConfigValidator implements DataProcessorConstant,Serializable{
	
	private static final Logger log = LoggerFactory.getLogger(DataConfigValidator.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Lombok makes the constructor take only this field and throw NullPointerException when it is
	 * null.
	 */
	@NonNull
	private DataProcessConfiguration config;
	/**
	 * Null until a check fails; it then holds only the message, not the thrown exception.
	 */
	@Setter
	@Getter
	private String exception;
	
	public boolean isValid(){
		
		try {
			log.info("Configuration validation started");
			validateDataReaderConstant();
			validateDataProcessConstant();
			validateDataBuilderConstant();
			validateDataMapperConstant();
			validateDataTransformConstant();
			validateDataPublisherConstant();
			validateDataWriterConstant();
		} catch (Exception e) {
			log.error(e.fillInStackTrace().toString());
			// For example, an unset net.ralrovik.di.datawriter leaves "Illegal Argument passed:
			// DATA WRITER is Null." here.
			setException(e.getMessage());
			return false;
		}
		
		return true;
	}
	
	private void validateDataReaderConstant() {

	}

	private void validateDataMapperConstant() {

	}

	private void validateDataTransformConstant() {

	}

	private void validateDataWriterConstant() {

	}

	private void validateDataBuilderConstant() {

	}

	private void validateDataPublisherConstant() {

	}

	/**
	 * config.get with a null default returns null for an unset key, so requireNonNull throws at
	 * the first missing key in the order below and the later keys are not checked.
	 */
	private void validateDataProcessConstant() {

		/** Mandatory Configs */
		Objects.requireNonNull(config.get("net.ralrovik.di.dataencryption", null),
				"Illegal Argument passed: DATA ENCRYPTION is Null.");

		/** Mandatory Configs */
		Objects.requireNonNull(config.get("net.ralrovik.di.datareader", null), "Illegal Argument passed: DATA READER is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.datamapper", null),
				"Illegal Argument passed: DATA MAPPER is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.datatransform", null),
				"Illegal Argument passed: DATA TRANSFORM is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.databuilder", null),
				"Illegal Argument passed: DATA BUILDER is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.datawriter", null),
				"Illegal Argument passed: DATA WRITER is Null.");

		Objects.requireNonNull(config.get("net.ralrovik.di.datapublisher", null),
				"Illegal Argument passed: DATA PUBLISHER is Null.");

	}

}
