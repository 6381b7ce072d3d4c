/*
 * Display states that VoiceRecordHintView maps to panel visibility and caption text.
 */
package com.syvitia.app.bundle.chat.ui.extend.voice;

public enum HintState {
  LOADING,
  RECORDING,
  TOOSHORT,
  GONE,
  SHOWCANCEL,
  RECIPROCAL
}
