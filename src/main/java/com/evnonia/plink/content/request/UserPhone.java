package com.evnonia.plink.content.request;

public class UserPhone {
}
