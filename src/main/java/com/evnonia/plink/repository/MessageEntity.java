package com.evnonia.plink.repository;

public class MessageEntity {
}
