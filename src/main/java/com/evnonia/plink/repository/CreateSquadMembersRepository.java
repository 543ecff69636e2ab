/*
 * In-memory list of members chosen for a new squad, published to observers after each change.
 * Every add, remove or clear pushes the current list through a PublishProcessor.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.repository.db.SimpleUser;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

public class CreateSquadMembersRepository implements ICreateSquadMembersRepository {
    private final PublishProcessor<List<SimpleUser>> membersProcessor = PublishProcessor.create();
    private List<SimpleUser> members = new ArrayList<>();

    CreateSquadMembersRepository() {

    }

    @Override
    public Flowable<List<SimpleUser>> observeMembers() {
        // A PublishProcessor replays nothing, so the current list is merged in to give each new
        // subscriber the members present at subscription time as well as later updates.
        return membersProcessor.onBackpressureBuffer().mergeWith(Flowable.just(members));
    }

    @Override
    public void addMember(SimpleUser member) {
        members.add(member);
        // The same list instance is emitted each time, so a list received earlier also shows later
        // additions.
        membersProcessor.onNext(members);
    }

    @Override
    public void removeMember(SimpleUser simpleUser) {
        members.remove(simpleUser);
        membersProcessor.onNext(members);
    }

    @Override
    public void clearMembers() {
        // Clearing swaps in a new list instead of emptying the old one, so lists emitted earlier
        // keep their contents.
        members = new ArrayList<>();
        membersProcessor.onNext(members);
    }
}
