/*
 * Reads the world generation seed as soon as a server has been constructed and passes it to
 * WorldSeedHolder.cacheSeed. The hook sits at the tail of the constructor, so the server's fields,
 * including its world data, are already assigned when the seed is read.
 */
package com.renrenex.mixin;

import com.mojang.datafixers.DataFixer;
import com.renrenex.WorldSeedHolder;

import java.net.Proxy;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Services;
import net.minecraft.server.WorldStem;
import net.minecraft.server.level.progress.ChunkProgressListenerFactory;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public class SeedScanner {

    // Caches the world seed once the server has been constructed
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(Thread serverThread, LevelStorageSource.LevelStorageAccess storageAccess,
                        PackRepository packRepository, WorldStem worldStem, Proxy proxy,
                        DataFixer dataFixer, Services services, ChunkProgressListenerFactory progressListenerFactory,
                        CallbackInfo ci) {

        // Retrieve the MinecraftServer instance
        MinecraftServer self = (MinecraftServer) (Object) this;

        // Fetch the seed and store it
        long seed = self.getWorldData().worldGenOptions().seed();
        // This runs once for each server construction, so a later server in the same process calls
        // it again with its own seed.
        WorldSeedHolder.cacheSeed(seed);
    }
}
