package com.evnonia.plink.screens.matching.cards;

// маркер для совместной типизации метчингов
public interface MatchingItem {

}
