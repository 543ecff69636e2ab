/*
 * Picks A/B-test variants and reads feature flags from one shared Experiment client held in the
 * companion object, which init must set before any lookup. getAbResult may refresh assignments
 * first, then hands off to getAbSimple, which matches the assigned key against the ids of the
 * AbVariant list the caller passes in.
 */
package com.evnonia.plink.ab

import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.Variant
import com.evnonia.plink.utils.AmplitudeEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AbEngine {
    companion object {
        lateinit var experimentClient: ExperimentClient

        fun isFeatureFlagOn(name: String): Boolean {
            val variant = experimentClient.variant(name)
            return variant.`is`("on").also {
                Timber.tag("Experiment").d("FeatureFlag $name: $it")
            }
        }

        fun init(client: ExperimentClient) {
            experimentClient = client
        }
    }

    suspend fun <T : AbVariant> getAbResult(
        testName: String,
        variants: List<T>,
        fetchBefore: Boolean = false,
    ): T {
        // A failed fetch is swallowed by runCatching, so the lookup goes on with whatever
        // assignments the client already holds.
        if (fetchBefore) {
            withContext(Dispatchers.IO) {
                runCatching {
                    experimentClient.fetch().get()
                }
            }
        }


        return getAbSimple(
            testName = testName,
            variants = variants,
        )
    }

    fun <T : AbVariant> getAbSimple(
        testName: String,
        variants: List<T>,
    ): T {
        val variant: Variant = experimentClient.variant(testName)
        Timber.tag("abtest").d("$testName=${variant.key}")
        
        // The event is logged even when no id matches, and variants[0] is then returned, so an
        // empty list throws.
        return variants.firstOrNull { it.id == variant.key }
            .also {
                AmplitudeEvents.logAPTMTest(testName, variant.key)
            } ?: variants[0]
    }
}
