package com.solvevex.commonLibrary.data;

/**
 * 实体与 protobuf 消息互转。
 *
 * @param <E> 实体
 * @param <P> protobuf 消息
 */
public interface EntityProtobufRelated<E, P> {

    E pbToEntity(P pb);

    P entityToPb(E entity);
}
