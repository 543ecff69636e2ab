/*
 * Converts view-model objects from the content layer into repository entities through static
 * methods only. The private constructor blocks instantiation. The forward mappers copy scalar
 * fields directly, reduce referenced users and senders to their slugs, and hand nested calls and
 * gifs to the overloaded map methods, so each message becomes a self-contained entity tree.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.ForwardVM;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.repository.ForwardEntity;
import com.evnonia.plink.repository.GifEntity;
import com.evnonia.plink.repository.StickerEntity;

public final class VM2Entity {
    private VM2Entity() {
    }

    /**
     * Copies six fields one to one. A null call throws a NullPointerException on the first getter.
     */
    public static CallEntity map(Call call) {
        return new CallEntity()
                .setPickedUp(call.getPickedUp())
                .setSlug(call.getSlug())
                .setStatus(call.getStatus())
                .setEnded(call.getEnded())
                .setCreated(call.getCreated())
                .setCallId(call.getCallId());
    }

    public static GifEntity map(Gif gif) {
        return new GifEntity()
                .setWidth(gif.getWidth())
                .setHeight(gif.getHeight())
                .setUrlMp4(gif.getUrlMp4())
                .setUrlGif(gif.getUrlGif())
                .setProvider(gif.getProvider());
    }

    public static ForwardEntity map(ForwardVM vm) {
        ForwardEntity res = new com.evnonia.plink.repository.ForwardEntity();
        res.setContent(vm.getContent());
        res.setCreated(vm.getCreated());
        // The sender is required, and a null sender throws here. Every part below is optional and
        // stays unset on the entity when it is absent.
        res.setSender(vm.getSender().getSlug());
        res.setSlug(vm.getSlug());
        // Image URI, height and width are copied only together. The adult flag is read from the
        // view model itself and is written only inside this branch, so a forward without an image
        // keeps the entity's default adult value.
        if (vm.getImage() != null) {
            res.setImage(vm.getImage().getUri());
            res.setImageHeight(vm.getImage().getH());
            res.setImageWidth(vm.getImage().getW());
            res.setAdult(vm.isAdult());
        }
        if (vm.getUser() != null) {
            res.setUser(vm.getUser().getSlug());
        }
        if (vm.getCall() != null) {
            res.setCall(map(vm.getCall()));
        }
        if (vm.getGif() != null) {
            res.setGif(map(vm.getGif()));
        }
        if (vm.getSticker() != null) {
            Sticker sticker = vm.getSticker();
            // Builds the sticker entity from four sticker fields in constructor order: slug,
            // image, group, push string.
            res.setSticker(new StickerEntity(sticker.getSlug(), sticker.getImage(), sticker.getGroup(), sticker.getPushString()));
        }
        if (vm.getAccount() != null) {
            res.setAccount(new AccountInfoEntity(vm.getAccount().getSlug())
                    .setPlatform(vm.getAccount().getPlatform())
                    .setUsername(vm.getAccount().getUsername()));
        }
        return res;
    }

    /**
     * Performs the same conversion as map(ForwardVM), applied to a message. Here the adult flag
     * comes from the image object instead of the message.
     */
    public static ForwardEntity mapForward(MessageVM vm) {
        ForwardEntity res = new com.evnonia.plink.repository.ForwardEntity();
        res.setContent(vm.getContent());
        res.setCreated(vm.getCreated());
        res.setSender(vm.getSender().getSlug());
        res.setSlug(vm.getSlug());
        if (vm.getImage() != null) {
            res.setImage(vm.getImage().getUri());
            res.setImageHeight(vm.getImage().getH());
            res.setImageWidth(vm.getImage().getW());
            res.setAdult(vm.getImage().isAdult());
        }
        if (vm.getUser() != null) {
            res.setUser(vm.getUser().getSlug());
        }
        if (vm.getCall() != null) {
            res.setCall(map(vm.getCall()));
        }
        if (vm.getGif() != null) {
            res.setGif(map(vm.getGif()));
        }
        if (vm.getSticker() != null) {
            Sticker sticker = vm.getSticker();
            res.setSticker(new StickerEntity(sticker.getSlug(), sticker.getImage(), sticker.getGroup(), sticker.getPushString()));
        }
        if (vm.getAccount() != null) {
            res.setAccount(new AccountInfoEntity(vm.getAccount().getSlug())
                    .setUsername(vm.getAccount().getUsername())
                    .setPlatform(vm.getAccount().getPlatform()));
        }
        return res;
    }

}
