package com.telvolia.tpx.teleport;

// Teleport mechanics supported by TPX.
public enum TeleportType {
    TPA,
    HOME,
    SPAWN,
    BACK,
    RTP,
    DEATH_POINT,
    WARP
}
