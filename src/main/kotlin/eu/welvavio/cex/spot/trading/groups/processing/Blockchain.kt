package eu.welvavio.cex.spot.trading.groups.processing

import eu.welvavio.cex.spot.trading.models.PercentageFloat
import eu.welvavio.cex.spot.trading.models.PercentageFloatSerializer
import kotlinx.serialization.Serializable

/**
 * Deposit and withdrawal rules of a currency on one blockchain
 *
 * @param type kind of the blockchain, e.g. "coin"
 * @param deposit deposit status, e.g. "enabled"
 * @param withdrawal withdrawal status, e.g. "enabled"
 */
@Serializable
data class Blockchain(
    val type: String,
    val deposit: String,
    val withdrawal: String,
    val minDeposit: Double,
    val minWithdrawal: Double,
    val withdrawalFee: Double,
    @Serializable(with = PercentageFloatSerializer::class)
    val withdrawalFeePercent: PercentageFloat,
    val depositConfirmations: Int
)
