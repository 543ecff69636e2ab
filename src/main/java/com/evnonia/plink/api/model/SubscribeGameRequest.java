package com.evnonia.plink.api.model;

public class SubscribeGameRequest {
}
