package com.talvilin.buddy.data.entity;

/**
 * 好友实体与 protobuf 消息互转
 *
 * @param <E> 实体
 * @param <P> protobuf 消息
 */
public interface EntityProtobufRelated<E, P> {

    E pbToEntity(P p);

    P entityToPb(E e);
}
