/*
 * Holds the member list of a squad being created, which can be observed, added to, removed from or
 * cleared.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.repository.db.SimpleUser;

import io.reactivex.Flowable;

import java.util.List;

public interface ICreateSquadMembersRepository {

    Flowable<List<SimpleUser>> observeMembers();

    void addMember(SimpleUser member);

    void removeMember(SimpleUser member);

    void clearMembers();
}
