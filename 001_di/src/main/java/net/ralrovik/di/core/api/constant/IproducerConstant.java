package net.ralrovik.di.core.api.constant;

/**
 * The Interface IproducerConstant. Common root of the producer side constants; its extenders
 * declare the keys.
 */
public interface IproducerConstant {

}
