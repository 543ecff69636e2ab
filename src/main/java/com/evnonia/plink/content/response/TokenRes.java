package com.evnonia.plink.content.response;

public class TokenRes {
}
