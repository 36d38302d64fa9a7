package com.valvirix.mobilebank.rest.model;

/**
 * Converts a request or response params object to and from its app model. Params that only go
 * one way declare only that side.
 */
public interface IModelConverter<M> {

    default M toModel() {
	return null;
    }

    default void fromModel(M model) {
    }
}
